/*
 * Drives the ball adjustment screen with synthetic touches and spinner selections. Each control is
 * checked to write the same value both to DeviceAdj's static parameter and to the shared
 * preference behind it. pref reads the stored int with -1 as the default, so a missing key shows
 * up as -1. The last test checks that the GL surface and the sliders still work after a stop and
 * restart.
 */
package com.quavofen.libemdr3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;

import com.quavofen.material3.Slider;
import com.quavofen.mylib.android.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BallTest {

    private static int pref(String key) {
        return SharedPrefs.getInt2(RuntimeEnvironment.getApplication(), key, -1);
    }

    /**
     * Down time and event time are both now. The event is recycled after dispatch because
     * MotionEvent.obtain hands out pooled instances.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void speedSliderShowsTheStoredSpeedAndStoresTheNewOne() {
        // Stored before the screen is built, so the slider is expected to show it from creation.
        DeviceAdj.setParamSpeed(70);
        CocosAdjActivity activity = Robolectric.buildActivity(CocosAdjActivity.class).setup().get();
        Slider speed = activity.findViewById(ViewIds.sliderSpeed);
        assertEquals(70, speed.getValue());

        // A press and release a quarter of the way along the track is expected to move the value
        // off 70 and store the new one in both places.
        touch(speed, MotionEvent.ACTION_DOWN, speed.getWidth() / 4f, speed.getHeight() / 2f);
        touch(speed, MotionEvent.ACTION_UP, speed.getWidth() / 4f, speed.getHeight() / 2f);

        assertNotEquals(70, speed.getValue());
        assertEquals(speed.getValue(), DeviceAdj.getParamSpeed());
        assertEquals(speed.getValue(), pref("prefKeyBallSpeed"));
        // The size slider is expected to mirror DeviceAdj's size even though it was not touched.
        assertEquals(DeviceAdj.getParamSize(), ((Slider) activity.findViewById(ViewIds.sliderSize)).getValue());
    }

    @Test
    public void choosingAMoveModeStoresItAndShowsTheDiagonalOptions() {
        CocosAdjActivity activity = Robolectric.buildActivity(CocosAdjActivity.class).setup().get();
        Spinner spinner = activity.findViewById(ViewIds.moveModeSpinner);
        // The spinner's entries follow MoveMode order, so the ordinal also serves as the position.
        assertEquals("Diagonal", spinner.getAdapter().getItem(DeviceAdj.MoveMode.DiagonalStd.ordinal()));
        assertEquals(View.GONE, activity.findViewById(ViewIds.modeOptions).getVisibility());

        spinner.setSelection(DeviceAdj.MoveMode.DiagonalStd.ordinal());
        // Spinner selection callbacks are delivered through the looper, so it is idled before
        // reading the stored mode.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(DeviceAdj.MoveMode.DiagonalStd.ordinal(), DeviceAdj.getModeMove());
        assertEquals(DeviceAdj.MoveMode.DiagonalStd.ordinal(), pref("prefKeyBallMove"));
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.modeOptions).getVisibility());
    }

    @Test
    public void pickedAndRandomColoursBecomeTheBallColour() {
        // The ball colour is expected to be fully opaque even before the user picks one.
        assertEquals(0xFF, Color.alpha(DeviceAdj.getParamColor()));
        CocosAdjActivity activity = Robolectric.buildActivity(CocosAdjActivity.class).setup().get();
        View picker = activity.findViewById(ViewIds.colorPicker);

        // Touch the ring at angle 0 (red), then press and release the centre to take it.
        touch(picker, MotionEvent.ACTION_DOWN, 190, 100);
        touch(picker, MotionEvent.ACTION_UP, 190, 100);
        touch(picker, MotionEvent.ACTION_DOWN, 100, 100);
        touch(picker, MotionEvent.ACTION_UP, 100, 100);
        assertEquals(0xFFFF0000, DeviceAdj.getParamColor());
        assertEquals(0xFFFF0000, pref("prefKeyBallColor"));

        activity.findViewById(ViewIds.viewIdRandomColor).performClick();
        // A random colour also keeps full alpha and is stored like a picked one.
        assertEquals(0xFF, Color.alpha(DeviceAdj.getParamColor()));
        assertEquals(DeviceAdj.getParamColor(), pref("prefKeyBallColor"));
    }

    @Test
    public void screenSurvivesStopAndStart() {
        ActivityController<CocosAdjActivity> controller = Robolectric.buildActivity(CocosAdjActivity.class).setup();
        // Stops and restarts without destroying the screen, the path taken when the user leaves
        // the app and comes back.
        controller.pause().stop().restart().start().resume();
        CocosAdjActivity activity = controller.get();

        // After the restart, the GL surface is expected to sit in its container again, and a touch
        // on the amplitude slider must still update DeviceAdj.
        assertSame(activity.findViewById(ViewIds.gl_container), activity.getGLSurfaceView().getParent());
        Slider amp = activity.findViewById(ViewIds.sliderAmp);
        touch(amp, MotionEvent.ACTION_DOWN, amp.getWidth() / 4f, amp.getHeight() / 2f);
        assertEquals(amp.getValue(), DeviceAdj.getParamAmp());
    }
}
