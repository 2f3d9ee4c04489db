/*
 * Tests the rating screen that wraps a session. Before the session it takes VOC and SUD slider
 * values and a body checkbox, then starts Emdr3Activity for a result. It takes the same ratings
 * after the session and stores one SessionRecord per rated pair. The controller and screen fields
 * hold the current screen: startBefore builds it as the main screen would, rate enters values and
 * submits, and sessionEnds plays back the session's return through a pause, a result and a resume.
 * Other tests cover the settings switch, the help menu, the offline refusal, the banner on resume
 * and how the slider reports a drag.
 */
package com.quavofen.libemdr3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.preference.PreferenceFragmentCompat;

import com.quavofen.ace.emdr3.MainActivity;
import com.quavofen.libemdr3.data.SessionRecord;
import com.quavofen.libemdr3.settings.SettingsActivity;
import com.quavofen.material3.Slider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class ValidationTest {

    /**
     * Set by startBefore and replaced on each call, so the helpers always act on the latest
     * screen.
     */
    private ActivityController<ValidationActivity> controller;
    private ValidationActivity screen;

    /** The screen as the main screen starts it: before the session, 15 minutes, the asset loop. */
    private void startBefore() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ValidationActivity.class)
                .putExtra(EmdrIntentKeys.intentEmdrDuration, 15)
                .putExtra(EmdrIntentKeys.intentValidationSeq, ValidationActivity.ValidationStage.Before.ordinal())
                .putExtra(EmdrIntentKeys.intentSoundSelect, Common.BgmSound.Stream);
        controller = Robolectric.buildActivity(ValidationActivity.class, intent).setup();
        screen = controller.get();
    }

    /**
     * Sets both sliders and the checkbox, then submits; the same helper serves both the before and
     * the after stage.
     */
    private void rate(int voc, int sud, boolean body) {
        ((Slider) screen.findViewById(ids.vocSlider)).setValue(voc);
        ((Slider) screen.findViewById(ids.sudSlider)).setValue(sud);
        ((CheckBox) screen.findViewById(ids.validationCheck)).setChecked(body);
        screen.findViewById(ids.validationSetButton).performClick();
    }

    /** The session the screen started, and the screen back from it. */
    private Intent sessionEnds() {
        // Mirrors a real return from the session: the screen pauses while the session runs, gets
        // RESULT_OK, then resumes. Returns the session intent so its extras can be checked.
        ShadowActivity.IntentForResult session = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Emdr3Activity.class.getName(), session.intent.getComponent().getClassName());
        controller.pause();
        shadowOf(screen).receiveResult(session.intent, Activity.RESULT_OK, null);
        controller.resume();
        return session.intent;
    }

    @Test
    public void beforeSessionAfterSavesOneRowWithTheRatingsAndTheDuration() {
        startBefore();
        rate(6, 2, true);
        // The 15 minutes reach the session, and once it returns the title switches to the after
        // label.
        assertEquals(15, sessionEnds().getIntExtra(EmdrIntentKeys.intentEmdrDuration, 0));
        assertEquals(screen.getString(ResourceIds.afterLabel), screen.getTitle().toString());

        rate(4, 7, false);
        assertTrue(screen.isFinishing());
        assertEquals(screen.getString(ResourceIds.validationSaved), ShadowToast.getTextOfLatestToast());
        assertEquals(1, Common.getDbHelper().getRowCount());
        SessionRecord row = Common.getDbHelper().getLatestSession();
        // Each field pairs the before value with the after value: VOC 6 then 4, SUD 2 then 7, and
        // the box checked as 1 then unchecked as 0, with the duration 15.
        assertEquals("6 -> 4", row.getVoc().toString());
        assertEquals("2 -> 7", row.getSud().toString());
        assertEquals("1 -> 0", row.getBody().toString());
        assertEquals(15, row.getDuration());
    }

    @Test
    public void skipStartsTheSessionWithoutARowAndLaterRatingsAreSavedAgain() {
        startBefore();
        // Skipping the before rating still starts the session; skipping the after rating finishes
        // the screen without a row.
        screen.findViewById(ids.validationSkipButton).performClick();
        sessionEnds();
        screen.findViewById(ids.validationSkipButton).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(0, Common.getDbHelper().getRowCount());

        // A second round in the same test, rated both times, must add exactly one row, so ratings
        // are saved again after a skipped round.
        startBefore();
        rate(6, 2, true);
        sessionEnds();
        rate(4, 7, false);
        assertEquals(1, Common.getDbHelper().getRowCount());
    }

    private static void clickPreference(SettingsActivity settings, String key) {
        // Idles first so the preference fragment is attached and its preferences are built before
        // the lookup by key.
        shadowOf(Looper.getMainLooper()).idle();
        ((PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(android.R.id.content))
                .findPreference(key).performClick();
    }

    @Test
    public void validationTurnedOffInSettingsTakesTheStartStraightToTheSession() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Opens the general page, then clicks the validation preference to flip it; the main
        // screen built afterwards reads the new value.
        clickPreference(settings, "prefKeyNavigationGeneral");
        clickPreference(settings, "prefKeyValidation");

        MainEmdrActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View knob = main.findViewById(ids.startKnob);
        // The same one-step knob move as in the main-screen tests; with validation off it starts
        // Emdr3Activity directly.
        knob.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, knob.getWidth() - 5, knob.getHeight() / 2 + 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Emdr3Activity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void mainMenuOpensTheValidationHelp() {
        MainEmdrActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onOptionsItemSelected(new RoboMenuItem(ids.menuValidationHelp));
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(ValidationHelpActivity.class.getName(), help.getComponent().getClassName());
        // Building the help screen from its intent checks that it sets up without throwing.
        Robolectric.buildActivity(ValidationHelpActivity.class, help).setup();
    }

    @Test
    public void unlicensedOfflineStartIsRefusedWithTheConnectivityError() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network, the before rating starts nothing, finishes the screen and sends
        // the connectivity-error broadcast as its last broadcast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        startBefore();
        rate(6, 2, true);

        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(EmdrIntentKeys.broadcastDlgConnectivityError, sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void eachResumeKeepsTheOneBanner() {
        startBefore();
        rate(6, 2, true);
        sessionEnds();
        ViewGroup frame = screen.findViewById(ids.adFrame);
        int children = frame.getChildCount();

        // Two more pause and resume cycles must not add banners to the frame.
        controller.pause().resume().pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(children, frame.getChildCount());
    }

    @Test
    public void sliderReportsADrag() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A range of 1 to 7, laid out at 340 by 40 px.
        Slider slider = new Slider(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.min, "1").addAttribute(android.R.attr.max, "7").build());
        slider.layout(0, 0, 340, 40);
        List<Integer> reported = new ArrayList<>();
        slider.setOnValueChangedListener(reported::add);

        long t = SystemClock.uptimeMillis();
        // The track runs from x 10 to 330: 1 at its start, 7 at its end.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 20, 0));
        // On the 320 px track each of the 6 steps is about 53.3 px. x 170 is 160 px in, which is 3
        // steps and value 4; x 330 is the end, value 7. The down at x 10 and the final up add no
        // reports.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 170, 20, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 330, 20, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 330, 20, 0));

        assertEquals(List.of(4, 7), reported);
        assertEquals(7, slider.getValue());
    }
}
