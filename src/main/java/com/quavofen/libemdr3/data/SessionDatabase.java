/*
 * Keeps session records in one SQLite table, tblSession, whose columns are named after the
 * SessionColumn enum. Reads query the database directly with raw SQL. Single records come back as
 * SessionRecord through readSession, while getIntSeries and getFloatSeries return the most recent
 * values of one column in _id order. Inserts and deletes go through the content resolver at
 * DataProvider.getContentUri() instead. A record's voc, sud and body Range min and max map to the
 * before and after columns in both directions.
 */
package com.quavofen.libemdr3.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.quavofen.libemdr3.Common;
import com.quavofen.libemdr3.DataProvider;
import com.quavofen.libemdr3.DataProvider.SessionColumn;
import com.quavofen.mylib.android.AppUtils;

public class SessionDatabase extends SQLiteOpenHelper
{
  public SessionDatabase(Context context)
  {
    // Opens the database file session.db at schema version 1; raising the version runs onUpgrade.
    super(context, "session.db", null, 1);
    AppUtils.logCurrentCaller();
  }
  
  @Override
  public void onCreate(SQLiteDatabase db)
  {
    AppUtils.logCurrentCaller();
    db.execSQL(createTableSql);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
  {
    AppUtils.logCurrentCaller();
    // Drops the table rather than migrating it, so every stored session is lost before onCreate
    // builds an empty table again.
    db.execSQL("DROP TABLE IF EXISTS tblSession");
    onCreate(db);
  }

  /**
   * Expects the cursor to be positioned on a row already; a null cursor gives null. Each Before
   * column becomes a Range min and each After column a Range max. getColumnIndexOrThrow throws if
   * a named column is missing from the result.
   */
  private SessionRecord readSession(Cursor c)
  {
    SessionRecord result = null;

    if (c != null)
    {
      String date = c.getString(c.getColumnIndexOrThrow(SessionColumn.date.name()));
      int duration = c.getInt(c.getColumnIndexOrThrow(SessionColumn.duration.name()));
      int vocMin = c.getInt(c.getColumnIndexOrThrow(SessionColumn.vocBefore.name()));
      int vocMax = c.getInt(c.getColumnIndexOrThrow(SessionColumn.vocAfter.name()));
      int sudMin = c.getInt(c.getColumnIndexOrThrow(SessionColumn.sudBefore.name()));
      int sudMax = c.getInt(c.getColumnIndexOrThrow(SessionColumn.sudAfter.name()));
      int bodyMin = c.getInt(c.getColumnIndexOrThrow(SessionColumn.bodyBefore.name()));
      int bodyMax = c.getInt(c.getColumnIndexOrThrow(SessionColumn.bodyAfter.name()));
      
      result = new SessionRecord(date, duration, vocMin, vocMax, sudMin, sudMax, bodyMin, bodyMax);
    }
    
    return result;
  }
  
  /**
   * Returns null when no row has this id, because moveToFirst fails on an empty result. The cursor
   * from queryById is closed here.
   */
  public SessionRecord getSessionById(int id)
  {
    SessionRecord result = null;
    Cursor c = queryById(id);
    if (c.moveToFirst())
    {
      result = readSession(c);
    }
    c.close();
    return result;
  }
  
  /**
   * Selects the row whose _id equals the table's largest _id. Never returns null: an empty table
   * yields defaultValidation(), whose null date makes isEmpty() true.
   */
  public SessionRecord getLatestSession()
  {
    SessionRecord result = null;
    SQLiteDatabase db = getReadableDatabase();
    String keyName = SessionColumn._id.name();

    String rawQuery = "SELECT * FROM tblSession WHERE " + keyName + " = (SELECT MAX( " + keyName + ")  FROM tblSession)";
    
    Cursor c = db.rawQuery(rawQuery, null);
    if (c != null && c.moveToFirst())
    {
      result = readSession(c);
    }
    if (c != null)
    {
      c.close();
    }
        
    if (result == null)
    {
      result = SessionRecord.defaultValidation();
    }

    return result;
  }
  
  /**
   * The caller owns the returned cursor and must close it, as getSessionById does.
   */
  public Cursor queryById(int id)
  {
    SQLiteDatabase db = getReadableDatabase();
    String rawQuery = "SELECT * FROM tblSession WHERE " + SessionColumn._id.name() + " = " + id;
    Cursor c = db.rawQuery(rawQuery, null);
    return c;
  }
  
  /**
   * The result has as many slots as the smaller of count and the row count. With 15 rows and count
   * 10, the query gets LIMIT 10 OFFSET 5 and fills the array with the 6th to 15th rows in _id
   * order. With 4 rows, count drops to 4 and every row is read with no LIMIT.
   */
  public float[] getFloatSeries(SessionColumn type, int count)
  {
    final String TAG = "ChartSeq";
    AppUtils.logDebugTagged("DebugSA/" + TAG, "Col=" + type + " max=" + count);
    float[] result = null;
    
    SQLiteDatabase db = getReadableDatabase();
    int max = getRowCount();
    
    String query = "SELECT " + type.name() + " FROM tblSession ORDER BY " + SessionColumn._id.name();
    
    // Only the most recent rows are read
    if (max > count)
    {
      query += " LIMIT " + count + " OFFSET " + (max - count);
    }
    else
    {
      count = max;
    }
    
    result = new float[count];
    
    Cursor c = db.rawQuery(query, null);
    
    if (c.moveToFirst())
    {
      int pos = 0;
      do
      {
        try
        {
          // A value that cannot be read leaves -1 in its slot instead of aborting the series.
          // Values are read as ints and widened to float, so no fractions appear.
          result[pos] = c.getInt(c.getColumnIndex(type.name()));
        }
        catch (Exception e)
        {
          result[pos] = -1f;
        }
        pos++;
      } while (c.moveToNext());
    }
    AppUtils.logDebugMessage("cnt=" + c.getCount());
    c.close();
    return result;
  }
  
  /**
   * Picks rows the same way as getFloatSeries but returns ints, again putting -1 in any slot whose
   * value cannot be read.
   */
  public int[] getIntSeries(SessionColumn type, int count)
  {
    final String TAG = "ChartSeq";
    AppUtils.logDebugTagged("DebugSA/" + TAG, "Col=" + type + " max=" + count);
    int[] result = null;
    
    SQLiteDatabase db = getReadableDatabase();
    int max = getRowCount();
    
    String query = "SELECT " + type.name() + " FROM tblSession ORDER BY " + SessionColumn._id.name();
    
    // Only the most recent rows are read
    if (max > count)
    {
      query += " LIMIT " + count + " OFFSET " + (max - count);
    }
    else
    {
      count = max;
    }
    
    result = new int[count];
    
    Cursor c = db.rawQuery(query, null);
    
    if (c.moveToFirst())
    {
      int pos = 0;
      do
      {
        try
        {
          result[pos] = c.getInt(c.getColumnIndex(type.name()));
        }
        catch (Exception e)
        {
          result[pos] = -1;
        }
        pos++;
      } while (c.moveToNext());
    }
    AppUtils.logDebugMessage("cnt=" + c.getCount());
    c.close();
    return result;
  }
  
  public void clearAll()
  {
    Uri uri = DataProvider.getContentUri();
    Context context = Common.getAppContext();
    ContentResolver cr = context.getContentResolver();
    cr.delete(uri, null, null);
    
    // Clearing leaves the table holding one default row with a null date, so getRowCount returns 1
    // afterwards.
    insertSession(SessionRecord.defaultValidation());
  }
  
  public void insertDefault()
  {
    insertSession(SessionRecord.defaultValidation());
  }
  
  /**
   * Leaves _id out, so SQLite assigns it. A null date, as in defaultValidation, is stored as null
   * and later reads back as an empty record.
   */
  public void insertSession(SessionRecord session)
  {
    ContentValues values = new ContentValues();
    values.clear();
    
    values.put(SessionColumn.date.name(), session.getDate());
    values.put(SessionColumn.duration.name(), session.getDuration());
    values.put(SessionColumn.vocBefore.name(), session.getVoc().getMin());
    values.put(SessionColumn.vocAfter.name(), session.getVoc().getMax());
    values.put(SessionColumn.sudBefore.name(), session.getSud().getMin());
    values.put(SessionColumn.sudAfter.name(), session.getSud().getMax());
    values.put(SessionColumn.bodyBefore.name(), session.getBody().getMin());
    values.put(SessionColumn.bodyAfter.name(), session.getBody().getMax());
    
    Context context = Common.getAppContext();
    ContentResolver cr = context.getContentResolver();
    Uri uri = DataProvider.getContentUri();
    cr.insert(uri, values);
  }
  
  /**
   * A session counts as empty when its stored row has a null date.
   */
  public boolean isSessionEmpty(int id)
  {
    SessionRecord session = getSessionById(id);
    return session.isEmpty();
  }
  
  /**
   * Logs the row count and each row's date. A fresh cursor sits before the first row, so the while
   * loop that starts with moveToNext visits every row.
   */
  public void logSessions(String[] projection, String selection, String[] selectionArgs, String sortOrder)
  {    
    Uri uri = DataProvider.getContentUri();
    Context context = Common.getAppContext();
    ContentResolver cr = context.getContentResolver();
    Cursor cursor = cr.query(uri, projection, selection, selectionArgs, sortOrder);
    
    if (cursor == null)
    {
      AppUtils.logDebugMessage("cursor==null");
    }
    else if (cursor.getCount() < 1)
    {
      AppUtils.logDebugMessage("no data");
    }
    else
    {
      AppUtils.logDebugMessage("cnt=" + cursor.getCount());
      int index = cursor.getColumnIndex(SessionColumn.date.name());
      while (cursor.moveToNext())
      {
        AppUtils.logDebugMessage("result=" + cursor.getString(index));
      }
    }
    if (cursor != null)
    {
      cursor.close();
    }
  }
  
  /**
   * Counts every row, including default rows with a null date.
   */
  public int getRowCount()
  {
    SQLiteDatabase db = getReadableDatabase();
    Cursor c = db.rawQuery("SELECT * FROM tblSession", null);
    int result = c.getCount();
    c.close();
    return result;
  }
  
  /**
   * Example: with 3 rows and maxCount 10 this returns 3; with 25 rows it returns 10.
   */
  public int clampCount(int maxCount)
  {
    int count = getRowCount();
    return count < maxCount ? count : maxCount;
  }
  
  public void deleteById(int id)
  {
    // Deletes through the content provider, like insertSession and clearAll, so the list reloads.
    ContentResolver cr = Common.getAppContext().getContentResolver();
    cr.delete(DataProvider.getContentUri(), SessionColumn._id.name() + " = ?", new String[] { String.valueOf(id) });
  }
  
  /**
   * SQLite treats an INTEGER PRIMARY KEY column as the row id and fills it in when an insert
   * leaves it out. Every column name comes from SessionColumn, the same names every query here
   * uses.
   */
  private static final String createTableSql = "CREATE TABLE IF NOT EXISTS 'tblSession' ('" + SessionColumn._id.name() + "' INTEGER PRIMARY KEY  NOT NULL ,  '" + SessionColumn.date.name() + "' TEXT,  '" + SessionColumn.duration.name() + "' INTEGER,  '" + SessionColumn.vocBefore.name() + "' INTEGER,  '" + SessionColumn.vocAfter.name() + "' INTEGER,  '" + SessionColumn.sudBefore.name() + "' INTEGER,  '" + SessionColumn.sudAfter.name() + "' INTEGER, '" + SessionColumn.bodyBefore.name() + "' INTEGER,  '" + SessionColumn.bodyAfter.name() + "' INTEGER)";
  
  public void loadUnits()
  {
    UnitTable.loadUnits();
  }
}
