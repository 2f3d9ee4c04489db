/*
 * Turns each session row of a cursor into a title and an HTML body in a list item with two text
 * views. newView inflates the item layout and tags it with a ViewHolder, and bindView reads that
 * tag, so every view it receives must come from newView. A row with a null date is shown as
 * Initial Data with an empty body.
 */
package com.quavofen.libemdr3.list;

import android.content.Context;
import android.database.Cursor;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.quavofen.libemdr3.Common;
import com.quavofen.libemdr3.DataProvider;
import com.quavofen.libemdr3.LayoutRes;
import com.quavofen.libemdr3.ViewIds;
import com.quavofen.mylib.android.AppUtils;

import app.time.DateTime;

import java.text.DateFormat;
import java.util.GregorianCalendar;

/** List view adapter that shows session rows from a cursor. */
public class HistoryCursorAdapter extends CursorAdapter {

    /** Inflater to get Android object from XML layout file. */
    private LayoutInflater inflater;

    /** Constructor. */
    HistoryCursorAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        AppUtils.logCurrentCaller();
        // Fetched once from the context given at construction and reused by newView.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();

        // column values of the current row
        String date = cursor.getString(cursor.getColumnIndexOrThrow(DataProvider.SessionColumn.date.name()));
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so the
        // cursor must carry all eight columns.
        int duration = cursor.getInt(cursor.getColumnIndexOrThrow(DataProvider.SessionColumn.duration.name()));
        int vocBefore = cursor.getInt(cursor.getColumnIndexOrThrow(DataProvider.SessionColumn.vocBefore.name()));
        int vocAfter = cursor.getInt(cursor.getColumnIndexOrThrow(DataProvider.SessionColumn.vocAfter.name()));
        int sudBefore = cursor.getInt(cursor.getColumnIndexOrThrow(DataProvider.SessionColumn.sudBefore.name()));
        int sudAfter = cursor.getInt(cursor.getColumnIndexOrThrow(DataProvider.SessionColumn.sudAfter.name()));
        int bodyBefore = cursor.getInt(cursor.getColumnIndexOrThrow(DataProvider.SessionColumn.bodyBefore.name()));
        int bodyAfter = cursor.getInt(cursor.getColumnIndexOrThrow(DataProvider.SessionColumn.bodyAfter.name()));

        // attributes to show on screen
        StringBuilder body = new StringBuilder();
        String title;
        // assign value to attributes
        if (date != null) {
            // title
            GregorianCalendar timestamp = DateTime.parse(date);
            // Date in the default locale's long style and time in the device's 12- or 24-hour
            // setting; a duration of 90 makes the title end in 90 [sec].
            DateFormat df1 = DateFormat.getDateInstance(DateFormat.LONG);
            String dateString = df1.format(timestamp.getTime());
            java.text.DateFormat df2 = android.text.format.DateFormat.getTimeFormat(Common.getAppContext());
            String timeString = df2.format(timestamp.getTime());
            title = dateString + " " + timeString + "  " + duration + " [sec]";

            // body
            body.append("VOC: " + vocBefore + " &#x2192; " + vocAfter);
            body.append("  ");
            body.append("SUD: " + sudBefore + " &#x2192; " + sudAfter);
            body.append("  ");
            body.append("Body: ");
            // A body value of 1 shows a check mark; any other value shows a minus sign.
            body.append(bodyBefore == 1 ? " &#x2713; " : " &#x2212; ");
            body.append(" &#x2192; ");
            body.append(bodyAfter == 1 ? " &#x2713; " : " &#x2212; ");

            holder.isInitial = false;
        } else {
            holder.isInitial = true;
            // Nothing is appended to body on this path, so the body view gets an empty string.
            title = "Initial Data";
        }

        holder.titleView.setText(title);
        holder.bodyView.setText(Html.fromHtml(body.toString()));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = inflater.inflate(LayoutRes.dataListItem, null);
        // The holder caches both text views so bindView does not call findViewById on every bind.
        ViewHolder holder = new ViewHolder();
        // bind the row's text views
        holder.titleView = (TextView) view.findViewById(ViewIds.itemTitle);
        holder.bodyView = (TextView) view.findViewById(ViewIds.itemBody);
        // attach to view as metadata
        view.setTag(holder);
        return view;
    }

    /**
     * Per-row cache stored as the view's tag; isInitial records whether the last row bound to the
     * view had a null date.
     */
    private class ViewHolder {
        TextView titleView;
        TextView bodyView;
        Boolean isInitial;
    }

}
