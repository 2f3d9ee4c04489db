/*
 * Drives the launcher screen under Robolectric. Each test resolves the package's launch intent and
 * builds MainActivity through create, start and resume. It then works the knobs, spinner, menu,
 * back key or a broadcast, and checks what the screen shows, stores in shared preferences or
 * starts next. Preferences and the static DeviceAdj and Common values are written before launch,
 * because the screen reads them while it sets up. After any input that posts work, the main looper
 * is idled so the posted handlers run before the assertions.
 */
package com.quavofen.libemdr3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.quavofen.ace.emdr3.MainActivity;
import com.quavofen.libemdr3.Common.BgmSound;
import com.quavofen.libemdr3.settings.SettingsActivity;
import com.quavofen.libemdrintro.IntroductionActivity;
import com.quavofen.mylib.android.SharedPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The Robolectric application is the context for every preference write, so the values set
     * here are the ones the launched screen reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Marks the introduction as skipped so each launch opens the main screen alone; the
     * first-start test turns this back off.
     */
    @Before
    public void introSeen() {
        SharedPrefs.putBoolean(app, "prefKeyInstructionSkipped", true);
    }

    /**
     * Goes through the launcher intent instead of naming the class, so the assertion also proves
     * that the manifest makes MainActivity the entry point; setup() runs create, start and resume
     * before the screen is returned.
     */
    private MainEmdrActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /** One clockwise step of the knob: a move to the right of its centre, a little below. */
    private static void turn(View knob) {
        // One ACTION_MOVE near the right edge and 5 px below the middle counts as one knob step;
        // idling then runs the updates the knob posted to the main looper.
        knob.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, knob.getWidth() - 5, knob.getHeight() / 2 + 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks the view tree depth-first and collects the text of every TextView, so a dialog's
     * contents can be checked without knowing its view ids.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Shared by the two start tests, which differ only in the validation preference. The sound is
     * set to Stream by using its enum ordinal as the spinner position, and the looper is idled so
     * the selection listener runs before the start knob is turned. Returns the intent the turn
     * started, or null if it started none.
     */
    private Intent startWithStream(boolean validation) {
        SharedPrefs.putBoolean(app, "prefKeyValidation", validation);
        MainEmdrActivity activity = launch();
        ((Spinner) activity.findViewById(ids.soundSpinner)).setSelection(BgmSound.Stream.ordinal());
        shadowOf(Looper.getMainLooper()).idle();
        turn(activity.findViewById(ids.startKnob));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launcherShowsKnobsAndLocalizedSoundListAndTheIntroOnFirstStart() {
        // Overrides the @Before value so this launch counts as a first start and the introduction
        // is started.
        SharedPrefs.putBoolean(app, "prefKeyInstructionSkipped", false);
        MainEmdrActivity activity = launch();

        assertEquals(IntroductionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, activity.findViewById(ids.durationKnob).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(ids.startKnob).getVisibility());
        assertEquals("10 min", ((TextView) activity.findViewById(ids.durationText)).getText().toString());
        Spinner sounds = activity.findViewById(ids.soundSpinner);
        String[] names = new String[sounds.getCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = sounds.getItemAtPosition(i).toString();
        }
        // The spinner entries must equal the localized string array, in order, one per position.
        assertEquals(Arrays.asList(app.getResources().getStringArray(AttrIds.bgmSoundNames)), Arrays.asList(names));
        assertEquals("Wind chime", sounds.getSelectedItem().toString());
    }

    @Test
    public void turningTheDurationKnobStoresTheDuration() {
        MainEmdrActivity activity = launch();

        turn(activity.findViewById(ids.durationKnob));

        // The default of 10 plus one knob step gives 11, both stored and shown; the read default
        // of 0 makes the assertion fail if nothing was stored.
        assertEquals(11, SharedPrefs.getInt2(app, "prefKeyEmdrDuration", 0));
        assertEquals("11 min", ((TextView) activity.findViewById(ids.durationText)).getText().toString());
    }

    @Test
    public void startWithValidationOpensTheBeforeRating() {
        Intent started = startWithStream(true);

        assertEquals(ValidationActivity.class.getName(), started.getComponent().getClassName());
        // 10 is the default duration, since no knob was turned; the stage default of -1 makes a
        // missing extra fail.
        assertEquals(10, started.getIntExtra(EmdrIntentKeys.intentEmdrDuration, 0));
        assertEquals(BgmSound.Stream, started.getSerializableExtra(EmdrIntentKeys.intentSoundSelect));
        assertEquals(ValidationActivity.ValidationStage.Before.ordinal(), started.getIntExtra(EmdrIntentKeys.intentValidationSeq, -1));
    }

    @Test
    public void startWithoutValidationOpensTheSession() {
        Intent started = startWithStream(false);

        assertEquals(Emdr3Activity.class.getName(), started.getComponent().getClassName());
        assertEquals(10, started.getIntExtra(EmdrIntentKeys.intentEmdrDuration, 0));
        // Here the sound travels as an int ordinal under a different key, not as the serializable
        // enum that the validation screen gets.
        assertEquals(BgmSound.Stream.ordinal(), started.getIntExtra(EmdrIntentKeys.intentEmdrSound, -1));
    }

    @Test
    public void backShowsTheExitDialog() {
        MainEmdrActivity activity = launch();

        activity.onBackPressed();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Close the app?"));
    }

    @Test
    public void offlineStartRefusalShowsTheNetworkDialog() {
        MainEmdrActivity activity = launch();

        // The broadcast is delivered through the main looper, so the dialog only exists after the
        // idle.
        activity.sendBroadcast(new Intent(EmdrIntentKeys.broadcastDlgConnectivityError));
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("No connection"));
    }

    @Test
    public void backFromASessionThatChoseTheSisterAppOpensItsStorePageAndExits() {
        // These values describe a session that ended by choosing the sister app and asked for an
        // exit; the screen must act on them during setup, before any input.
        DeviceAdj.setResultEmdr(DeviceAdj.ResultState.MySister.ordinal());
        DeviceAdj.setReqExit(1);

        MainEmdrActivity activity = launch();

        assertTrue(activity.isFinishing());
        // The started intent's data ends with the sister package, and the exit request is reset to
        // 0 once it has been handled.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("=" + Common.getSisterAppPackage()));
        assertEquals(0, DeviceAdj.getReqExit());
    }

    @Test
    public void aChangedSettingRestartsTheScreen() {
        MainEmdrActivity activity = launch();
        shadowOf(activity).clickMenuItem(ids.menuSettings);
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SettingsActivity.class.getName(), settings.intent.getComponent().getClassName());

        // Sets the ad-shown flag before the result arrives; with it set, even a cancelled settings
        // result makes the screen finish and start MainActivity again.
        Common.setAdShown(true);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);

        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
