// Stand-in for com.google.android.gms.ads.rewarded.RewardedAd (play-services-ads 19.x, not served): loads and shows, never rewards by itself.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    /** The callback of the ad now on screen; it stays open until a test ends it. */
    private static RewardedAdCallback showing;

    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Like the SDK, the load finishes later on the main thread. */
    public void loadAd(AdRequest adRequest, RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            callback.onRewardedAdLoaded();
        });
    }

    /** An ad shows once: afterwards a new one must be loaded. */
    public void show(Activity activity, RewardedAdCallback callback) {
        loaded = false;
        showing = callback;
        callback.onRewardedAdOpened();
    }

    /** Test only: the user watches the ad on screen to the end, earns this reward and closes it. */
    public static void earnRewardForTest(String type, int amount) {
        RewardedAdCallback callback = showing;
        if (callback == null) return;
        showing = null;
        callback.onUserEarnedReward(new RewardItem() {
            @Override
            public String getType() {
                return type;
            }

            @Override
            public int getAmount() {
                return amount;
            }
        });
        callback.onRewardedAdClosed();
    }
}
