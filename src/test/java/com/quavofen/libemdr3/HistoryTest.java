/*
 * Tests the saved-sessions history. Rows are inserted into the session table through Common's
 * database helper. The list screen is then driven with simulated swipes, undo, the drawer's
 * clear-all item and the content provider. The list loads and animates asynchronously, so
 * waitForRows alternates looper idling with short real sleeps until both the adapter count and the
 * laid-out rows match. The animation library's statics are cleared before each test so that
 * animations left from an earlier test cannot run on this test's looper.
 */
package com.quavofen.libemdr3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quavofen.libemdr3.data.SessionRecord;
import com.quavofen.libemdr3.list.DataListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /** The list's animation library keeps running animations in statics that outlive a test's looper. */
    @Before
    public void clearAnimations() {
        com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
    }

    private static void saveTwoSessions() {
        // The second record has the later timestamp and 90 seconds, so it is expected at the top
        // of the list.
        Common.getDbHelper().insertSession(new SessionRecord("2024/01/02 09:30:00", 60, 6, 4, 9, 3, 1, 0));
        Common.getDbHelper().insertSession(new SessionRecord("2024/01/03 10:15:00", 90, 3, 5, 7, 2, 0, 1));
    }

    /** Runs the main looper until the list shows the given number of rows. */
    private static ListView waitForRows(DataListActivity activity, int rows) throws InterruptedException {
        ListView list = null;
        for (int i = 0; i < 300; i++) {
            // Idling moves the looper clock 50 ms so delayed posts run, while the sleep gives
            // background loading real time.
            shadowOf(Looper.getMainLooper()).idleFor(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            list = ((androidx.fragment.app.ListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("listFragment")).getListView();
            // Both counts must match: getCount is the adapter's row count, and getChildCount is
            // the rows laid out, which can lag behind it.
            if (list.getCount() == rows && list.getChildCount() == rows) {
                return list;
            }
            Thread.sleep(10);
        }
        // After 300 rounds, the assert fails and reports the actual count.
        assertEquals(rows, list.getCount());
        return list;
    }

    private static void swipe(ListView list, int position) {
        View row = list.getChildAt(position);
        // Example with a 480 px wide list: the press is at x 5, then ten moves step 38.4 px each
        // up to 389 px over 200 ms, and the release is at 389 px. That is a rightward swipe of 80%
        // of the width.
        float y = row.getTop() + row.getHeight() / 2f;
        float width = list.getWidth();
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 5 + width * 0.08f * i, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 5 + width * 0.8f, y, 0));
        // Two seconds of looper time let the dismiss or undo animation finish before the caller
        // looks at the rows.
        shadowOf(Looper.getMainLooper()).idleFor(2, java.util.concurrent.TimeUnit.SECONDS);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void savedSessionsListNewestFirstWithTheirValues() throws Exception {
        saveTwoSessions();
        DataListActivity activity = Robolectric.buildActivity(DataListActivity.class).setup().get();
        ListView list = waitForRows(activity, 2);

        // Newest first: the 90-second session is on top. The body joins the before and after
        // values with an arrow.
        assertTrue(text(list.getChildAt(0), ViewIds.itemTitle).endsWith("  90 [sec]"));
        assertTrue(text(list.getChildAt(0), ViewIds.itemBody).contains("VOC: 3 \u2192 5"));
        assertTrue(text(list.getChildAt(0), ViewIds.itemBody).contains("SUD: 7 \u2192 2"));
        assertTrue(text(list.getChildAt(1), ViewIds.itemTitle).endsWith("  60 [sec]"));
        assertTrue(text(list.getChildAt(1), ViewIds.itemBody).contains("VOC: 6 \u2192 4"));
    }

    @Test
    public void recreatedListHoldsOneFragment() throws Exception {
        saveTwoSessions();
        ActivityController<DataListActivity> controller = Robolectric.buildActivity(DataListActivity.class).setup();
        // recreate() restores the fragment manager's state, and the screen is expected not to add
        // a second list fragment on top of it.
        controller.recreate();
        waitForRows(controller.get(), 2);
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void swipeDeletesOneRowAndUndoKeepsIt() throws Exception {
        saveTwoSessions();
        DataListActivity activity = Robolectric.buildActivity(DataListActivity.class).setup().get();
        ListView list = waitForRows(activity, 2);

        // The first swipe is expected to show an undo button in the row; undo keeps both rows in
        // the table.
        swipe(list, 0);
        View undo = list.getChildAt(0).findViewById(ViewIds.undoButton);
        assertTrue(undo.isShown());
        undo.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(2, Common.getDbHelper().getRowCount());

        // Two swipes on the first row are expected to end with that row deleted, leaving only the
        // 60-second session.
        swipe(list, 0);
        swipe(list, 0);
        list = waitForRows(activity, 1);
        assertEquals(1, Common.getDbHelper().getRowCount());
        assertTrue(text(list.getChildAt(0), ViewIds.itemTitle).endsWith("  60 [sec]"));
    }

    @Test
    public void clearAllEmptiesTheTableReportsClearAllAndFinishes() throws Exception {
        saveTwoSessions();
        DataListActivity activity = Robolectric.buildActivity(DataListActivity.class).setup().get();
        waitForRows(activity, 2);
        String clearAll = activity.getString(ResourceIds.drawerClearAllTitle);
        View drawer = activity.findViewById(ViewIds.drawerView);
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // The clear-all entry is found by its visible text, and the click goes to its parent, the
        // drawer row.
        drawer.findViewsWithText(found, clearAll, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Clear-all is expected to leave one row with an empty latest session rather than an empty
        // table.
        assertEquals(1, Common.getDbHelper().getRowCount());
        assertTrue(Common.getDbHelper().getLatestSession().isEmpty());
        // The screen reports ClearAll through its result intent and then finishes.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(DataListActivity.ResultAction.ClearAll,
            shadowOf(activity).getResultIntent().getSerializableExtra(EmdrIntentKeys.intentRawDataResult));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void providerInsertsQueriesDeletesAndRefusesUnknownUri() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Points at the tblSession path under the authority read from the dbAuthority string
        // resource.
        Uri table = Uri.parse("content://" + RuntimeEnvironment.getApplication().getString(R.string.dbAuthority) + "/tblSession");
        ContentValues values = new ContentValues();
        values.put(DataProvider.SessionColumn.date.name(), "2024/02/01 08:00:00");
        values.put(DataProvider.SessionColumn.vocBefore.name(), 4);

        // insert returns the new row's URI; its last path segment is the id used for the delete
        // below.
        Uri row = resolver.insert(table, values);
        assertNotNull(row);
        try (Cursor c = resolver.query(row, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(4, c.getInt(c.getColumnIndexOrThrow(DataProvider.SessionColumn.vocBefore.name())));
        }
        // Deleting by that id removes exactly one row, so the table query that follows sees none.
        assertEquals(1, resolver.delete(table, DataProvider.SessionColumn._id.name() + " = ?",
            new String[] { row.getLastPathSegment() }));
        try (Cursor c = resolver.query(table, null, null, null, null)) {
            assertEquals(0, c.getCount());
        }

        // Same authority but an unknown path: both query and insert are expected to throw.
        Uri unknown = table.buildUpon().path("tblOther").build();
        assertThrows(RuntimeException.class, () -> resolver.query(unknown, null, null, null, null));
        assertThrows(RuntimeException.class, () -> resolver.insert(unknown, values));
    }
}
