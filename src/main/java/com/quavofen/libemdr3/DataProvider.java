/*
 * Exposes the tblSession table of the shared database through the ContentProvider interface. Each
 * URI is resolved by a freshly built UriMatcher to either the whole table (Multi) or one row
 * addressed by a trailing numeric id (Single). Every operation gets its database from
 * Common.getDbHelper(). Writes notify the content resolver, so cursors that query registered on
 * the same URI are told to reload. query and update act on both URI kinds, while delete and insert
 * accept only the table URI.
 */
package com.quavofen.libemdr3;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.quavofen.mylib.android.AppUtils;

public class DataProvider extends ContentProvider {

	/**
	 * The MIME type for the table URI is built from the app key, so each app hosting the library
	 * reports its own type.
	 */
	static public String getDirType() {
		return "vnd.android.cursor.dir/vnd."+ Common.getAppKey() +".session";
	}

	static public String getItemType() {
		return "vnd.android.cursor.item/vnd."+ Common.getAppKey() +".session";
	}

	static public Uri getContentUri(){
		return Uri.parse("content://"+ Common.getAuthority()+"/tblSession");
	}

	/**
	 * Ordinals double as the match codes registered in getUriMatcher, so fromOrdinal maps a match
	 * result straight back to a constant. Reordering the constants would change which code means
	 * which case.
	 */
	enum UriType { Multi, Single;
		public static UriType fromOrdinal(int type){
			return UriType.values()[type];
		}
	}

	static public UriMatcher getUriMatcher(){
		UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
		String authority = Common.getAuthority();
		matcher.addURI(authority, "tblSession", UriType.Multi.ordinal());
		matcher.addURI(authority, "tblSession" + "/#", UriType.Single.ordinal());
		return matcher;
	}

	enum InitState { Unknown, Init1 }

	/**
	 * Constant names are used verbatim as column names through name(), for example _id in the
	 * default sort order and in the row filters.
	 */
	public enum SessionColumn {
		_id,
		date,
		duration,
		vocBefore,
		vocAfter,
		sudBefore,
		sudAfter,
		bodyBefore,
		bodyAfter
	}
	
	@Override
	public boolean onCreate() {
		Log.d("DebugSA", this.getClass().getSimpleName()+".onCreate()");
		return true;
	}
	
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		AppUtils.logDebugMessage(uri.toString());
		if (Common.getDbHelper() == null) {
			AppUtils.logDebugMessage("HelperNull");
		}
		SQLiteDatabase	db = Common.getDbHelper().getWritableDatabase();
		UriType			type = UriType.fromOrdinal(getUriMatcher().match(uri));

		int nCount = 0;
		// Only the table URI deletes, with the selection passed through unchanged, so a null
		// selection removes every row. Single ends at the exception below.
		switch(type) {
			case Multi:
				nCount = db.delete("tblSession", selection, selectionArgs);
				getContext().getContentResolver().notifyChange(uri, null);
				return nCount;
			case Single:
				break;
		}
		throw new IllegalArgumentException("Unknown URL " + uri);
	}

	@Override
	public String getType(Uri uri) {
		AppUtils.logCurrentCaller();
		UriType	type = UriType.fromOrdinal(getUriMatcher().match(uri));
		switch (type) {
			case Multi:
				return getDirType();
			case Single:
				return getItemType();
		}
		throw new IllegalArgumentException("Unknown URL " + uri);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		AppUtils.logCurrentCaller();
		UriType	type = UriType.fromOrdinal(getUriMatcher().match(uri));
		switch (type) {
			case Multi:
			 	break;
			case Single:
			default:
				throw new IllegalArgumentException("Unknown URL *** " + uri);
		}
		// The values are copied so the caller's object is left untouched, and null becomes an
		// empty set so replace always gets a non-null argument.
		ContentValues values2 = (values!=null) ? new ContentValues(values) : new ContentValues();

		SQLiteDatabase	db =  Common.getDbHelper().getWritableDatabase();
		// replace inserts the row, or replaces it on a key conflict. The second argument is the
		// null-column hack, used when the values are empty.
		long rowId = db.replace("tblSession", "NULL", values2);
		// A row id of 0 or -1 counts as failure. On success, the URI of the row (table URI plus
		// id, e.g. .../tblSession/42) is notified and returned.
		if (rowId > 0)
		{
			Uri rowUri = ContentUris.withAppendedId(DataProvider.getContentUri(), rowId);
			getContext().getContentResolver().notifyChange(rowUri, null);
			return rowUri;
		}
		throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables("tblSession");
		UriType	uriType = UriType.fromOrdinal(getUriMatcher().match(uri));
		switch (uriType) {
			case Multi:
				// If no sort order is specified use the default
				if (TextUtils.isEmpty(sortOrder)) {
					sortOrder = SessionColumn._id.name() + " DESC";
				}
				break;
			case Single:
				// Restrict the query to the row whose ID is given in the URI
				String segment = uri.getPathSegments().get(1);
				qb.appendWhere(SessionColumn._id.name() + "=" + segment);
				break;
			default:
				throw new IllegalArgumentException("Unknown URL " + uri);
		}

		// Single-row queries fall back to _id DESC here as well, so every query runs with a sort
		// order; Multi already filled it in above.
		String finalSortOrder = TextUtils.isEmpty(sortOrder) ? SessionColumn._id.name() + " DESC" : sortOrder;
		AppUtils.logDebugMessage("query "+uriType.name()+" url:"+uri.toString() +" order="+finalSortOrder);

		SQLiteDatabase	db = Common.getDbHelper().getReadableDatabase();
		Cursor c = qb.query(
				db,
				projection,
				selection,
				selectionArgs,
				null,					// no grouping
				null,					// no group filter
				finalSortOrder);		// Sort by the default or incoming sort order
		// Registering the request URI lets the notifyChange calls in the write methods refresh
		// this cursor.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		AppUtils.logCurrentCaller();
		SQLiteDatabase	db = Common.getDbHelper().getWritableDatabase();
		UriType	type = UriType.fromOrdinal(getUriMatcher().match(uri));
		int nCount = 0;
		switch (type) {
			case Multi:
				nCount = db.update("tblSession", values, selection, selectionArgs);
				break;
			case Single:
				String segment = uri.getPathSegments().get(1);
				// The id from the URI is combined with any caller selection. For example, id 5
				// with the selection "duration>0" gives "_id=5 AND (duration>0)". selectionArgs
				// bind only to placeholders in the caller's part.
				String selClause = SessionColumn._id.name()+"="+segment+(!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : "");
				nCount = db.update("tblSession", values, selClause, selectionArgs);
				break;
			default:
				throw new IllegalArgumentException("Unknown URL " + uri);
		}
		// The change notice goes to the URI as passed, even when no row was updated.
		getContext().getContentResolver().notifyChange(uri, null);
		return nCount;
	}

}
