/*
 * Robolectric tests of the chart screen. They seed twelve session records, build ChartActivity and
 * advance the main looper so its loading finishes, then read the ChartSet lists straight from the
 * VOC and SUD ChartViews. The helpers find a chart by its root view and then by the chart's own
 * id, so the same button ids reach either chart pane. `click` checks that the button is enabled,
 * presses it and idles. Other tests follow the intents that the menu and the drawer start, and
 * hand a result back from the raw data list so that the charts reload.
 */
package com.quavofen.libemdr3.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.db.chart.model.ChartSet;
import com.db.chart.view.ChartView;
import com.quavofen.ace.emdr3.MainActivity;
import com.quavofen.libemdr3.Common;
import com.quavofen.libemdr3.EmdrIntentKeys;
import com.quavofen.libemdr3.MainEmdrActivity;
import com.quavofen.libemdr3.ids;
import com.quavofen.libemdr3.ResourceIds;
import com.quavofen.libemdr3.ViewIds;
import com.quavofen.libemdr3.data.SessionRecord;
import com.quavofen.libemdr3.list.DataListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ChartsTest {

    /** Session i (1..12) rates VOC i % 8 before and (i + 3) % 8 after; session 5 felt the body before. */
    private static ChartActivity openWithTwelveSessions() {
        // Twelve sessions are more than the ten points of the default range, so the tests can tell
        // the short range from the wider one. Each session gets a later day than the one before
        // it.
        for (int i = 1; i <= 12; i++) {
            Common.getDbHelper().insertSession(new SessionRecord(
                    "2024/01/" + (10 + i) + " 09:00:00", 60, i % 8, (i + 3) % 8, 5, 2, i == 5 ? 1 : 0, 0));
        }
        ChartActivity activity = Robolectric.buildActivity(ChartActivity.class).setup().get();
        // The activity is read only after two seconds of looper time, so that work it posted
        // during setup has run.
        idle(2);
        return activity;
    }

    private static void idle(int seconds) {
        // `idleFor` moves Robolectric's clock forward and runs every main looper task that falls
        // due in that span, delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
    }

    private static View root(Activity activity, int rootId) {
        return activity.findViewById(rootId);
    }

    /**
     * The tests take index 0 of the returned list as the before line and index 1 as the after
     * line.
     */
    private static ArrayList<ChartSet> data(Activity activity, int rootId, int chartId) {
        return ((ChartView) root(activity, rootId).findViewById(chartId)).getData();
    }

    private static void click(Activity activity, int rootId, int buttonId) {
        View button = root(activity, rootId).findViewById(buttonId);
        // Checking enabled first makes a test fail at the click itself if a range button is
        // disabled.
        assertTrue(button.isEnabled());
        button.performClick();
        // Four seconds of looper time let the work that the click posts run before the charts are
        // read again.
        idle(4);
    }

    @Test
    public void mainMenuOpensTheCharts() {
        MainEmdrActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onOptionsItemSelected(new RoboMenuItem(ids.menuCharts));
        // Robolectric only records the started intent, so the test checks its component and does
        // not run the activity.
        Intent charts = shadowOf(main).getNextStartedActivity();
        assertEquals(ChartActivity.class.getName(), charts.getComponent().getClassName());
    }

    @Test
    public void vocChartShowsTheLastTenBeforeAndAfterValues() {
        ChartActivity activity = openWithTwelveSessions();
        ArrayList<ChartSet> voc = data(activity, ViewIds.vocChartRoot, ViewIds.vocChartView);

        assertEquals(2, voc.size());
        assertEquals(10, voc.get(0).size());
        assertEquals(10, voc.get(1).size());
        for (int t = 0; t < 10; t++) {
            // The last ten of the twelve sessions are 3 to 12, so entry t belongs to session t +
            // 3. For example, t = 0 is session 3, with before VOC 3 and after VOC (3 + 3) % 8 = 6.
            int session = t + 3;
            assertEquals(session % 8, voc.get(0).getEntry(t).getValue(), 0);
            assertEquals((session + 3) % 8, voc.get(1).getEntry(t).getValue(), 0);
            // Session 5 is the only record with 1 in the seventh argument. Its before entry (t =
            // 2) is expected to be visible and every other before entry hidden.
            assertEquals(session == 5, voc.get(0).getEntry(t).isVisible());
        }
        assertEquals("Last < 10 times", ((TextView) root(activity, ViewIds.vocChartRoot)
                .findViewById(ViewIds.chartRangeLabel)).getText().toString());
    }

    @Test
    public void previousSwitchesToTheWiderRange() {
        ChartActivity activity = openWithTwelveSessions();
        // After Prev, all twelve sessions are shown, so the first entry is session 1 with before
        // VOC 1 % 8 = 1. Next then becomes enabled.
        click(activity, ViewIds.vocChartRoot, ViewIds.chartPrevButton);

        ArrayList<ChartSet> voc = data(activity, ViewIds.vocChartRoot, ViewIds.vocChartView);
        assertEquals(2, voc.size());
        assertEquals(12, voc.get(0).size());
        assertEquals(1, voc.get(0).getEntry(0).getValue(), 0);
        assertEquals("Last < 100 times", ((TextView) root(activity, ViewIds.vocChartRoot)
                .findViewById(ViewIds.chartRangeLabel)).getText().toString());
        assertTrue(root(activity, ViewIds.vocChartRoot).findViewById(ViewIds.chartNextButton).isEnabled());
    }

    @Test
    public void nextShowsTheBeforeLineAlone() {
        ChartActivity activity = openWithTwelveSessions();
        // Next on the SUD pane hides that pane's after set. The VOC pane's after set is checked to
        // stay visible, so each pane switches on its own.
        click(activity, ViewIds.sudChartRoot, ViewIds.chartNextButton);

        ArrayList<ChartSet> sud = data(activity, ViewIds.sudChartRoot, ViewIds.sudChartView);
        assertTrue(sud.get(0).isVisible());
        assertFalse(sud.get(1).isVisible());
        assertTrue(data(activity, ViewIds.vocChartRoot, ViewIds.vocChartView).get(1).isVisible());
    }

    /**
     * The row is found by its text in the current language. The parent of the first match is
     * clicked, not the text view itself. If no view matches, get(0) throws.
     */
    private static void clickDrawerItem(Activity activity, int titleRes) {
        ArrayList<View> found = new ArrayList<>();
        activity.findViewById(ViewIds.drawerView).findViewsWithText(
                found, activity.getString(titleRes), View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
    }

    @Test
    public void drawerOpensTheInstructionPage() {
        ChartActivity activity = openWithTwelveSessions();
        clickDrawerItem(activity, ResourceIds.instructionTitle);

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChartInstructionActivity.class.getName(), opened.getComponent().getClassName());
        // Building the instruction activity from that intent checks that it does not finish at
        // once with those extras.
        assertFalse(Robolectric.buildActivity(ChartInstructionActivity.class, opened).setup().get().isFinishing());
    }

    @Test
    public void clearAllFromTheRawDataListReloadsEmptyCharts() {
        ChartActivity activity = openWithTwelveSessions();
        clickDrawerItem(activity, ResourceIds.rawDataTitle);

        // The list activity itself is never run. The test therefore clears the database itself and
        // then uses receiveResult to deliver RESULT_OK with the ClearAll action to the chart
        // screen.
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DataListActivity.class.getName(), opened.intent.getComponent().getClassName());
        Common.getDbHelper().clearAll();
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK,
                new Intent().putExtra(EmdrIntentKeys.intentRawDataResult, DataListActivity.ResultAction.ClearAll));
        idle(2);

        // A raw array of both charts' data lets the same assertions run for VOC and SUD.
        for (ArrayList<ChartSet> chart : new ArrayList[] {
                data(activity, ViewIds.vocChartRoot, ViewIds.vocChartView),
                data(activity, ViewIds.sudChartRoot, ViewIds.sudChartView)}) {
            assertEquals(2, chart.size());
            // clearAll leaves only the default record (VOC 3, SUD 5).
            assertEquals(1, chart.get(0).size());
            assertEquals(1, chart.get(1).size());
        }
    }
}
