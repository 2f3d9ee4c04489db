/*
 * Rebuilds the shared record list held by Common from a fixed table of six-integer rows. loadUnits
 * clears the list and puts SessionRecord.defaultValidation() first. It then appends one
 * SessionRecord per table row, giving each the current date-time string, its row index and the
 * row's six values in column order. Because the list is cleared first, a second call replaces the
 * contents instead of appending to them, and the list always ends one entry longer than the table.
 */
package com.quavofen.libemdr3.data;

import com.quavofen.libemdr3.Common;
import com.quavofen.mylib.android.AppUtils;

import app.time.DateTime;

/**
 * Static holder for the built-in unit rows and the loader that turns them into session records; it
 * keeps no instance state.
 */
public class UnitTable {

    // six values per unit, passed in this order to the SessionRecord constructor
    private final static int[][] units = {
            { 2, 3, 7, 6, 0, 0},
            { 3, 2, 5, 8, 0, 0},
            { 3, 2, 6,10, 0, 0},
            { 1, 3, 9, 7, 1, 0},
            { 3, 1, 6, 9, 0, 1},
            { 2, 2, 9, 6, 0, 0},
            { 2, 1,10, 4, 1, 0},
            { 3, 1, 5, 9, 0, 0},
            { 2, 2, 5, 6, 0, 0},
            { 2, 3, 6, 7, 0, 0},
            { 1, 1, 6,10, 0, 0},
            { 2, 2,10, 5, 1, 0},
            { 3, 2, 3, 5, 0, 0},
            { 2, 2, 9, 3, 0, 0},
            { 3, 2,10, 3, 0, 0},
            { 2, 3, 4, 6, 0, 0},
            { 2, 2,10, 7, 0, 1},
            { 3, 3, 7, 3, 1, 0},
            { 1, 2, 6, 7, 0, 1},
            { 2, 2, 7, 8, 0, 0},
            { 3, 2, 4, 8, 0, 0},
            { 2, 3, 3, 9, 0, 0},
            { 3, 2, 6, 6, 0, 0},
            { 3, 3, 3, 3, 0, 0},
            { 3, 1, 8, 4, 0, 0},
            { 1, 2, 2, 8, 0, 0},
            { 3, 2, 7,10, 0, 1},
            { 1, 2, 4, 6, 0, 0},
            { 2, 1, 8, 9, 0, 0},
            { 2, 1, 9, 7, 0, 0},
            { 2, 3, 2, 2, 0, 0},
            { 2, 1, 5, 4, 0, 0},
            { 2, 2, 3, 2, 0, 0},
            { 1, 2,10, 7, 0, 0},
            { 3, 3, 4, 7, 0, 0},
            { 1, 3, 9,10, 0, 0},
            { 2, 1, 4, 9, 0, 0},
            { 1, 3,10, 4, 0, 0},
            { 1, 3,10, 4, 1, 0},
            { 2, 3, 5, 9, 0, 0},
            { 2, 3, 5, 2, 0, 0},
            { 4, 1, 5, 6, 0, 0},
            { 2, 4, 3, 3, 0, 0},
            { 2, 3,10, 7, 0, 1},
            { 4, 1, 1, 9, 0, 0},
            { 4, 2, 6, 4, 0, 0},
            { 2, 4, 2, 6, 0, 0},
            { 3, 4, 2, 1, 0, 0},
            { 3, 4, 1, 5, 0, 1},
            { 1, 2, 1,10, 0, 0},
            { 1, 2, 2,10, 0, 0},
            { 2, 1, 4, 2, 0, 0},
            { 4, 2, 4, 7, 0, 0},
            { 3, 4, 6, 1, 0, 0},
            { 4, 3, 5, 8, 0, 0},
            { 3, 3, 4, 6, 0, 0},
            { 1, 1, 7, 3, 0, 0},
            { 4, 4, 3, 3, 0, 0},
            { 4, 3, 6, 4, 0, 0},
            { 2, 2, 8, 2, 0, 0},
            { 1, 3, 8, 4, 0, 0},
            { 3, 2, 9, 2, 0, 0},
            { 3, 3, 6, 3, 1, 0},
            { 3, 1, 6, 2, 0, 0},
            { 2, 4, 9, 5, 0, 0},
            { 3, 1, 6, 2, 0, 0},
            { 4, 1, 6, 4, 0, 0},
            { 2, 1, 9, 7, 0, 0},
            { 4, 1, 4, 3, 0, 0},
            { 2, 4, 3, 3, 0, 0},
            { 1, 2, 4, 1, 0, 0},
            { 4, 1, 3, 1, 0, 0},
            { 1, 3, 7, 5, 0, 0},
            { 1, 1, 5, 3, 0, 0},
            { 3, 2, 1, 8, 0, 0},
            { 2, 1, 5, 1, 0, 1},
            { 1, 1, 1, 6, 0, 0},
            { 3, 3, 2, 5, 0, 0},
            { 4, 1, 6, 5, 1, 1},
            { 4, 3, 2, 3, 0, 0},
            { 3, 5, 7, 7, 0, 0},
            { 3, 5, 7, 1, 0, 0},
            { 5, 5, 6, 3, 0, 0},
            { 3, 5, 5, 5, 0, 0},
            { 5, 2, 2, 2, 1, 0},
            { 2, 2, 2, 5, 1, 0},
            { 5, 3, 6, 6, 0, 0},
            { 4, 2, 2, 6, 0, 0},
            { 2, 5, 2, 6, 0, 0},
            { 4, 2, 3, 5, 0, 0},
            { 3, 3, 4, 5, 0, 0},
            { 5, 5, 2, 5, 0, 0},
            { 3, 5, 2, 5, 0, 0},
            { 5, 3, 0, 0, 0, 0},
            { 5, 3, 2, 1, 1, 1},
            { 3, 2, 2, 3, 0, 0},
            { 4, 5, 4, 0, 0, 1},
            { 2, 3, 2, 2, 0, 0},
            { 4, 4, 1, 3, 0, 0},
            { 2, 2, 4, 0, 0, 0},
            { 2, 4, 2, 4, 0, 0},
            { 3, 4, 4, 4, 0, 0},
            { 4, 5, 2, 4, 0, 1},
            { 2, 5, 4, 4, 1, 0},
            { 2, 2, 0, 3, 0, 1},
            { 4, 2, 1, 4, 0, 0},
            { 5, 5, 4, 1, 0, 0},
            { 3, 4, 1, 3, 0, 0},
            { 5, 4, 4, 3, 0, 0},
            { 3, 5, 0, 0, 0, 0},
            { 4, 5, 3, 4, 0, 0},
            { 4, 4, 4, 0, 0, 1},
            { 4, 3, 0, 4, 0, 0},
            { 2, 4, 3, 0, 0, 0},
            { 2, 4, 1, 3, 0, 0},
            { 3, 4, 2, 4, 0, 0},
            { 3, 3, 3, 0, 0, 0},
            { 3, 5, 2, 0, 1, 0},
            { 4, 2, 2, 2, 0, 0},
            { 2, 2, 0, 1, 0, 0},
            { 5, 3, 3, 2, 0, 0},
            { 3, 5, 1, 3, 0, 0},
            { 5, 5, 1, 2, 0, 1},
            { 4, 6, 3, 2, 0, 0},
            { 5, 6, 3, 0, 1, 0},
            { 3, 4, 2, 2, 0, 0},
            { 3, 3, 0, 1, 0, 1},
            { 3, 5, 1, 0, 0, 0},
            { 6, 4, 0, 2, 0, 0},
            { 3, 6, 2, 1, 0, 0},
            { 3, 6, 2, 0, 0, 0},
            { 3, 3, 1, 3, 0, 1},
            { 4, 6, 3, 0, 0, 0},
            { 4, 5, 2, 1, 1, 0},
            { 4, 4, 3, 0, 0, 0},
            { 3, 6, 0, 3, 1, 1},
            { 5, 4, 1, 3, 1, 0},
            { 5, 4, 0, 2, 0, 0},
            { 7, 6, 2, 1, 1, 0},
            { 7, 5, 0, 1, 0, 1},
            { 7, 6, 5, 4, 0, 0},
            { 4, 4, 7, 5, 0, 0},
            { 4, 5, 6, 3, 0, 1},
            { 6, 4, 4, 1, 1, 0},
            { 4, 5, 5, 2, 0, 0},
            { 7, 7, 3, 2, 1, 0},
            { 7, 5, 2, 3, 0, 0},
            { 6, 7, 3, 2, 0, 1},
            { 5, 6, 1, 0, 0, 0},
            { 6, 7, 2, 0, 0, 0},
    };

    /**
     * Any records already in Common's list are discarded, so callers must not rely on earlier
     * entries surviving this call.
     */
    public static void loadUnits() {
        AppUtils.logCurrentCaller();

        // Clearing first keeps repeated calls from stacking duplicate copies of the table onto the
        // list.
        Common.getRecords().clear();
        // The validation record takes list position 0, so table row i ends up at list position i +
        // 1, not at i.
        Common.getRecords().add(SessionRecord.defaultValidation());
        // The loop covers every row, and a row never gets skipped or filtered, even the
        // all-zero-tail rows.
        int count = units.length;
        for (int i = 0; i < count; i++) {
            // The timestamp is read again for each row rather than once before the loop, so each
            // record gets its own reading of the clock.
            String date = DateTime.now().toSlashDateTimeString();
            int[] unit = units[i];
            // The second argument is the row index, not the list position. For the first row {2,
            // 3, 7, 6, 0, 0} this becomes new SessionRecord(date, 0, 2, 3, 7, 6, 0, 0), stored at
            // list position 1.
            SessionRecord record = new SessionRecord(date, i,
                    unit[0], unit[1], unit[2], unit[3], unit[4], unit[5]);
            // Records are appended in table order, so list order after the validation entry
            // matches row order in the table.
            Common.getRecords().add(record);
        }
    }

}
