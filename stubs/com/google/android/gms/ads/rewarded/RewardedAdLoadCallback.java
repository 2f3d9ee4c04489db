// Stand-in for com.google.android.gms.ads.rewarded.RewardedAdLoadCallback (play-services-ads 19.x, not served).
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdLoadCallback {
    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
