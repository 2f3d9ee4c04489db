/*
 * Runs Emdr3Activity sessions under Robolectric with shadow media players and checks how the
 * sound, the wake lock and the finish flow behave across pause, resume and destroy. The current
 * MediaPlayer is reached by reflecting through private fields. DeviceAdj values are set to drive
 * the tick engine, the duration and the session mode. Two helpers wait in real time, because the
 * tick timer runs on its own thread and the restart button needs real sleeps: awaitTick polls the
 * player, and awaitVisible alternates sleeps with idling the looper.
 */
package com.quavofen.libemdr3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.PowerManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    /**
     * Every source reports a length of 60000 ms and a preparation delay of 0, so prepare completes
     * at once; one test replaces this with a delay of -1.
     */
    @Before
    public void knowEveryMediaSource() {
        // The stand-in media player accepts any data source, as a real one accepts the assets.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /**
     * Starts a session the way the other screens do: 30 minutes, with the sound passed as its enum
     * ordinal.
     */
    private static ActivityController<Emdr3Activity> start(Common.BgmSound sound) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Emdr3Activity.class)
                .putExtra(EmdrIntentKeys.intentEmdrDuration, 30)
                .putExtra(EmdrIntentKeys.intentEmdrSound, sound.ordinal());
        ActivityController<Emdr3Activity> controller = Robolectric.buildActivity(Emdr3Activity.class, intent).setup();
        // The system bars and the hint hide 100 ms after the start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return controller;
    }

    /**
     * getDeclaredField looks only at the runtime class itself, so each name must be declared on
     * that exact class, not inherited from a superclass.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** The MediaPlayer of the session's current sound. */
    private static MediaPlayer player(Emdr3Activity activity) throws Exception {
        // Follows soundController, then its player field, then that object's own player field; a
        // wrong name at any step throws NoSuchFieldException.
        return (MediaPlayer) field(field(field(activity, "soundController"), "player"), "player");
    }

    /** Waits (real time, the tick timer's own thread) until the engine's tick has been played. */
    private static MediaPlayer awaitTick(Emdr3Activity activity, MediaPlayer previous) throws Exception {
        // Polls up to 50 times at 50 ms, about 2.5 s of real time. A tick counts only when the
        // player is a new object, not the one passed in, and it has reached STARTED.
        for (int i = 0; i < 50; i++) {
            MediaPlayer mp = player(activity);
            if (mp != null && mp != previous && shadowOf(mp).getState() == ShadowMediaPlayer.State.STARTED) return mp;
            Thread.sleep(50);
        }
        throw new AssertionError("no tick played");
    }

    /** Idles the main looper in 100 ms steps until the view is visible, with real time for the sleeps. */
    private static void awaitVisible(View view, int seconds) throws Exception {
        // With seconds set to 20 this is at most 200 steps, each 100 ms of real sleep plus 100 ms
        // of looper time. The loop stops early once the view shows, and the assertion fails if it
        // never does.
        for (int i = 0; i < seconds * 10 && view.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    @Test
    public void tickSessionPlaysEachEngineTickPannedToPosXAlsoAfterAPause() throws Exception {
        ActivityController<Emdr3Activity> controller = start(Common.BgmSound.TickBell01);
        Emdr3Activity activity = controller.get();

        // Setting the timing tick to 1 asks the engine for a tick. At posX 80 it plays with left
        // volume 0.4 and right 1.0; at posX 0 later it plays fully left, with 1.0 and 0.0.
        DeviceAdj.setPosX(80);
        DeviceAdj.setTimingTick(1);
        MediaPlayer tick = awaitTick(activity, null);
        assertEquals(0.4f, shadowOf(tick).getLeftVolume(), 0.001f);
        assertEquals(1.0f, shadowOf(tick).getRightVolume(), 0.001f);

        // After a pause and resume the tick must still play, on a player different from the first
        // one.
        controller.pause().resume();
        DeviceAdj.setPosX(0);
        DeviceAdj.setTimingTick(1);
        MediaPlayer next = awaitTick(activity, tick);
        assertEquals(1.0f, shadowOf(next).getLeftVolume(), 0.001f);
        assertEquals(0.0f, shadowOf(next).getRightVolume(), 0.001f);
        controller.pause();
    }

    @Test
    public void assetLoopStartsOnceAndStopsOnTheFinishTap() throws Exception {
        ActivityController<Emdr3Activity> controller = start(Common.BgmSound.Stream);
        Emdr3Activity activity = controller.get();
        MediaPlayer stream = player(activity);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(stream).getState());

        // A resume must not restart a stream that is already playing, so the same player object
        // stays in place.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(stream, player(activity));

        // The finish tap fades the sound out; 5 s of looper time covers the fade, the stop and the
        // release.
        activity.findViewById(ViewIds.contentRoot).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // faded out, stopped and released
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(stream).getState());

        // While the after-rating waits, a resume leaves the session silent.
        controller.pause().resume();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player(activity)).getState());
        controller.pause();
    }

    @Test
    public void soundStartedAgainAfterItPlayedOutStopsOnTheFinishTap() throws Exception {
        ActivityController<Emdr3Activity> controller = start(Common.BgmSound.Stream);
        Emdr3Activity activity = controller.get();
        // the sound plays to its end, and a resume starts it again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        MediaPlayer again = player(activity);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(again).getState());

        activity.findViewById(ViewIds.contentRoot).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(again).getState());
        controller.pause();
    }

    @Test
    public void resumeWhileTheSoundPreparesReleasesTheFirstPlayer() throws Exception {
        // the sound is still preparing when the screen pauses and resumes
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, -1));
        // With the preparation delay of -1 set above, the player stays preparing, so the pause and
        // resume land mid-prepare; this intent carries no duration extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Emdr3Activity.class)
                .putExtra(EmdrIntentKeys.intentEmdrSound, Common.BgmSound.Stream.ordinal());
        ActivityController<Emdr3Activity> controller = Robolectric.buildActivity(Emdr3Activity.class, intent).setup();
        MediaPlayer first = player(controller.get());

        controller.pause().resume();
        // The first player must be released, with a new one preparing in its place.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(player(controller.get())).getState());
        controller.pause();
    }

    @Test
    public void closingTheScreenReleasesThePlayingSound() throws Exception {
        ActivityController<Emdr3Activity> controller = start(Common.BgmSound.Stream);
        MediaPlayer stream = player(controller.get());
        // Destroying the screen while the stream plays must release it.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(stream).getState());
    }

    @Test
    public void wakeLockLastsTheSessionsMinutes() throws Exception {
        // Clears any held lock first, and a 1-minute duration stands in as an earlier session. The
        // new 30-minute session must still hold the lock after 20 minutes of clock time.
        AppUtils.setWakeLock(false);
        // an earlier, shorter session
        DeviceAdj.setDuration(1);
        ActivityController<Emdr3Activity> controller = start(Common.BgmSound.NoSound);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(20));
        // wakeLock is a static field, so get(null) reads it without an instance.
        Field lock = AppUtils.class.getDeclaredField("wakeLock");
        lock.setAccessible(true);
        assertTrue(((PowerManager.WakeLock) lock.get(null)).isHeld());
        controller.pause();
    }

    @Test
    public void finishTapShowsRestartLaterAndRestartStartsTheNextSession() throws Exception {
        ActivityController<Emdr3Activity> controller = start(Common.BgmSound.Stream);
        Emdr3Activity activity = controller.get();
        MediaPlayer first = player(activity);

        // The tap switches the mode to Done at once, and the restart button stays hidden until
        // later.
        activity.findViewById(ViewIds.contentRoot).performClick();
        assertEquals(DeviceAdj.EmdrMode.Done.ordinal(), DeviceAdj.getModeEmdr());
        View restart = activity.findViewById(ViewIds.buttonRestart);
        assertEquals(View.GONE, restart.getVisibility());

        // 3 s, the text animation, then 8 s more.
        awaitVisible(restart, 20);
        // The 20 s allowed above bounds the wait for the 3 s, the text animation and the further 8
        // s. Three seconds after this click the mode is Std again and the sound plays on a new
        // player.
        restart.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(DeviceAdj.EmdrMode.Std.ordinal(), DeviceAdj.getModeEmdr());
        MediaPlayer next = player(activity);
        assertNotSame(first, next);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(next).getState());
        controller.pause();
    }

    @Test
    public void unlicensedFinishShowsTheBannerAndTheStoreButtonOpensTheStore() throws Exception {
        ActivityController<Emdr3Activity> controller = start(Common.BgmSound.NoSound);
        Emdr3Activity activity = controller.get();
        // The finish banner is expected for an unlicensed app, so that precondition is checked
        // first.
        assertFalse(Common.isLicensed());

        activity.findViewById(ViewIds.contentRoot).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View banner = activity.findViewById(ViewIds.adContainer);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // One second after the tap the banner shows, with two children in its frame. The store
        // button then opens a view intent on the store's details page for the sister app's
        // package.
        assertEquals(2, ((ViewGroup) activity.findViewById(ViewIds.adFrame)).getChildCount());

        activity.findViewById(ViewIds.buttonStore).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertNotNull(store);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=" + Common.getSisterAppPackage()), store.getData());
        controller.pause();
    }
}
