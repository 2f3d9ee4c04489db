/*
 * Tests the coin flow across screens. Coins are added on the test screen or earned by watching a
 * rewarded ad after a session's finish tap. They are spent on the time service, where 100 coins
 * buy a day of licence. Each check reads the coin count straight from shared preferences, so every
 * flow is judged by what it stores. finishedSession and watchAd replay the user's order: session
 * set up, finish tap, reward button, pause while the ad covers the screen, reward earned, resume.
 */
package com.quavofen.libemdr3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.quavofen.mylib.android.SharedPrefs;

import app.time.DateTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CoinsTest {

    private static int coins() {
        // A missing key reads as 0 coins.
        return SharedPrefs.getInt2(RuntimeEnvironment.getApplication(), EmdrIntentKeys.PrefKey.CoinNum.keyName(), 0);
    }

    /** Adds coins with the test screen's own "add coins" button. */
    private static void addCoinsOnTestScreen(int amount) {
        // The amount is typed into the screen's number field as text, the way a user enters it.
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        ((EditText) test.findViewById(ViewIds.inputValue)).setText("" + amount);
        test.findViewById(ViewIds.buttonAddCoins).performClick();
    }

    /** A session screen after its finish tap: the reward button shows when an ad may be watched. */
    private static ActivityController<Emdr3Activity> finishedSession() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Emdr3Activity.class)
                .putExtra(EmdrIntentKeys.intentEmdrSound, Common.BgmSound.NoSound.ordinal());
        ActivityController<Emdr3Activity> controller = Robolectric.buildActivity(Emdr3Activity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The tap on the content root is the finish tap. It is expected to add one coin and show
        // the reward button.
        controller.get().findViewById(ViewIds.contentRoot).performClick();
        return controller;
    }

    /** The reward button starts the ad; the ad covers the screen while the user earns the reward. */
    private static void watchAd(ActivityController<Emdr3Activity> controller, int reward) {
        View button = controller.get().findViewById(ViewIds.buttonReward);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // Pausing before the reward mirrors the ad covering the screen. The reward of the given
        // amount is then earned, and after resume the coins are expected to be credited.
        controller.pause();
        RewardedAd.earnRewardForTest("coin", reward);
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TimeServiceActivity timeService() {
        return Robolectric.buildActivity(TimeServiceActivity.class).setup().get();
    }

    private static void useCoin(TimeServiceActivity service) {
        View useCoin = service.findViewById(ids.timeServiceUseCoinButton);
        assertTrue(useCoin.isEnabled());
        // The click opens a confirmation dialog; its positive button confirms the spend.
        useCoin.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardWatchedOnTheSessionScreenAddsItsCoinsOnce() {
        ActivityController<Emdr3Activity> session = finishedSession();
        // the finish tap's hint gives one coin
        assertEquals(1, coins());

        watchAd(session, 10);
        // 1 from the finish tap plus 10 from the ad gives 11.
        assertEquals(11, coins());
    }

    @Test
    public void coinButtonOpensTimeServiceWhereHundredCoinsBuyADayThatTheNextRewardKeeps() {
        addCoinsOnTestScreen(100);
        ActivityController<Emdr3Activity> session = finishedSession();
        // 100 added on the test screen plus the finish tap's 1 gives 101.
        assertEquals(101, coins());
        assertFalse(Common.isLicensed());

        session.get().findViewById(ViewIds.viewIdLi1).performClick();
        Intent opened = shadowOf(session.get()).getNextStartedActivity();
        assertEquals(TimeServiceActivity.class.getName(), opened.getComponent().getClassName());
        TimeServiceActivity service = Robolectric.buildActivity(TimeServiceActivity.class, opened).setup().get();
        useCoin(service);

        assertTrue(service.isFinishing());
        // 101 minus the 100 spent leaves 1.
        assertEquals(1, coins());
        assertTrue(Common.isLicensed());
        Context context = RuntimeEnvironment.getApplication();
        // Buying the day is also expected to reset the ad-watch count to 0.
        assertEquals(0, SharedPrefs.getInt2(context, EmdrIntentKeys.PrefKey.PlayCountWatchAd.keyName(), -1));
        DateTime expire = DateTime.parse(SharedPrefs.getString(context, EmdrIntentKeys.PrefKey.TimeServiceExpire.keyName(), ""));
        long hours24 = 24 * 3600 * 1000L;
        // The expiry should be 24 hours (86,400,000 ms) from now, with a one-minute tolerance for
        // run time.
        assertEquals(System.currentTimeMillis() + hours24, expire.getTimeInMillis(), 60 * 1000L);

        // back on the session screen, the next reward adds to what the spend left
        watchAd(session, 10);
        // The 1 coin left after the spend plus a 10-coin reward gives 11.
        assertEquals(11, coins());
    }

    @Test
    public void coinButtonsIgnoreAnEmptyNumberField() {
        addCoinsOnTestScreen(5);
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        ((EditText) test.findViewById(ViewIds.inputValue)).setText("");
        // With the field empty, both add and set are expected to do nothing, leaving the 5 coins.
        test.findViewById(ViewIds.buttonAddCoins).performClick();
        test.findViewById(ViewIds.buttonSetCoins).performClick();
        assertEquals(5, coins());
    }

    @Test
    public void ninetyNineCoinsLeaveUseCoinOff() {
        addCoinsOnTestScreen(99);
        // 99 is below the 100-coin price, so the use-coin button stays disabled.
        assertFalse(timeService().findViewById(ids.timeServiceUseCoinButton).isEnabled());
    }

    @Test
    public void tenWatchesInADayStopTheEleventh() {
        for (int i = 0; i < 10; i++) {
            ActivityController<Emdr3Activity> session = finishedSession();
            watchAd(session, 10);
            session.pause().stop().destroy();
        }
        // Ten rounds of 1 (finish tap) plus 10 (ad) give 110.
        assertEquals(110, coins());
        // the eleventh shows no ad: only the finish tap's coin is added
        watchAd(finishedSession(), 10);
        // 110 plus only the finish tap's coin gives 111.
        assertEquals(111, coins());
    }

    @Test
    public void switchingTheTimeServiceOffEndsTheTrial() {
        addCoinsOnTestScreen(100);
        useCoin(timeService());
        assertTrue(Common.isTrialValid());

        TimeServiceActivity service = timeService();
        // Clicking the check switches the service off, which is expected to end both the trial and
        // the licence.
        service.findViewById(ids.timeServiceCheck).performClick();
        assertFalse(Common.isTrialValid());
        assertFalse(Common.isLicensed());
    }
}
