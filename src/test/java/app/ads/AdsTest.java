/*
 * Robolectric tests of the ad code. One checks where ValidationActivity shows its banner in the
 * After and Before stages; the others drive a RewardedAdManager through load, show and reward, and
 * check which rewards reach the listener. The main looper is idled to run posted work before each
 * assertion that depends on it.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.quavofen.libemdr3.EmdrIntentKeys;
import com.quavofen.libemdr3.ValidationActivity;
import com.quavofen.libemdr3.ValidationActivity.ValidationStage;
import com.quavofen.libemdr3.ids;
import com.quavofen.myad.admob.RewardedAdManager;

import java.util.ArrayList;
import java.util.List;

import lib.ads.shared.core.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Collects reward amounts in the order the listener receives them; JUnit creates a new test
     * instance per test, so the list starts empty each time.
     */
    private final List<Integer> rewards = new ArrayList<>();

    private ValidationActivity startValidation(ValidationStage stage) {
        // The stage travels as its ordinal under intentValidationSeq, so reordering
        // ValidationStage changes the value sent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ValidationActivity.class)
                .putExtra(EmdrIntentKeys.intentValidationSeq, stage.ordinal());
        ValidationActivity activity = Robolectric.buildActivity(ValidationActivity.class, intent).setup().get();
        // Runs work posted to the main looper during setup before the views are inspected.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void unlicensedValidationScreenShowsTheBannerOnlyAfterTheSession() {
        ValidationActivity after = startValidation(ValidationStage.After);
        assertEquals(View.VISIBLE, after.findViewById(ids.adContainer).getVisibility());
        ViewGroup frame = after.findViewById(ids.adFrame);
        // The banner is taken as the last child of adFrame; the cast fails if anything else was
        // added after it.
        AdView banner = (AdView) frame.getChildAt(frame.getChildCount() - 1);
        assertEquals(1, banner.getChildCount());
        assertEquals(View.GONE, after.findViewById(ids.adLayout).getVisibility());

        ValidationActivity before = startValidation(ValidationStage.Before);
        assertEquals(View.GONE, before.findViewById(ids.adContainer).getVisibility());
    }

    private RewardedAdManager loadRewarded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardedAdManager manager = new RewardedAdManager(activity, AdConfig.emdr3Reward01);
        // Appends each reward's amount, so the assertions below compare the whole sequence, for
        // example [10] after one grant.
        manager.setRewardListener(item -> rewards.add(item.getAmount()));
        manager.loadAd();
        return manager;
    }

    @Test
    public void rewardedAdCountsOnlyTheRewardTheTestGrants() {
        RewardedAdManager manager = loadRewarded();
        // The loaded state is checked only after the looper has run the posted load work.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isAdLoaded());

        manager.showAd();
        shadowOf(Looper.getMainLooper()).idle();
        // Showing consumes the loaded ad, and no reward is counted until one is granted.
        assertFalse(manager.isAdLoaded());
        assertEquals(List.of(), rewards);

        RewardedAd.earnRewardForTest("coin", 10);
        assertEquals(List.of(10), rewards);
        // Closing the ad loads the next one.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isAdLoaded());
    }

    @Test
    public void rewardedAdIsNotShownBeforeItHasLoaded() {
        RewardedAdManager manager = loadRewarded();
        // No idle runs between loadAd and showAd, so the show comes before the load has finished
        // and the later grant must add nothing.
        manager.showAd();
        RewardedAd.earnRewardForTest("coin", 10);
        assertEquals(List.of(), rewards);
    }

    @Test
    public void rewardedAdShownBeforeAnyLoadIsIgnored() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Has no assertion; it passes as long as showAd on a manager that never loaded throws
        // nothing.
        new RewardedAdManager(activity, AdConfig.emdr3Reward01).showAd();
    }
}
