/*
 * Loads and shows one rewarded ad at a time for a fixed ad unit, and keeps a coin total that
 * earned rewards add to. loadAd starts a fresh RewardedAd unless the current one is already loaded
 * or still loading. The loading flag is set before the request and cleared by either load
 * callback. showAd shows only an ad that has finished loading. Closing it calls loadAd so the next
 * ad is fetched. Coins live in a RewardCounter held in memory by this object.
 */
package com.quavofen.myad.admob;

import android.annotation.SuppressLint;
import android.app.Activity;

import lib.ads.shared.core.AdConfig;
import lib.ads.shared.core.RewardListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RewardedAdManager {

    /**
     * Keeps a plain int total that starts at zero. addCoins returns the new total, so adding 3 to
     * 5 returns 8. Values follow Java int overflow, and negative amounts are not rejected.
     */
    class RewardCounter {

        private int coins;

        RewardCounter(Activity activity) {
        }

        int addCoins(int coins) {
            this.coins += coins;
            return this.coins;
        }

        int getCoins() {
            return coins;
        }

        void setCoins(int coins) {
            this.coins = coins;
        }
    }

    private Activity activity;
    private RewardCounter counter;
    private AdConfig adUnit;
    private RewardedAd rewardedAd;
    private RewardListener rewardListener;
    /**
     * True from the moment loadAd sends a request until either load callback runs. It stops a
     * second loadAd from replacing an ad that is still in flight.
     */
    private boolean loading;

    //======= Constructor =========================================

    public RewardedAdManager(Activity activity, AdConfig adUnit) {
        this.activity = activity;
        this.adUnit = adUnit;
        // The counter exists from construction on, so the coin methods can be called before any ad
        // is loaded.
        createCounter();
    }

    //======= Rewards =========================================

    private void createCounter() {
        counter = new RewardCounter(activity);
    }

    /**
     * Returns the updated total from the counter.
     */
    public int addCoins(int coins) {
        return counter.addCoins(coins);
    }

    public int getCoins() {
        return counter.getCoins();
    }

    //======= Rewarded Ads =========================================

    public boolean isAdLoaded() {
        // Stays null until the first loadAd call, so this reports false before then.
        if (rewardedAd == null)
            return false;

        return rewardedAd.isLoaded();
    }

    /**
     * A call while an ad is loaded or loading returns at once. After a failed load, loading is
     * false and the ad is not loaded, so the next call replaces it with a new RewardedAd.
     */
    @SuppressLint("MissingPermission")
    public void loadAd() {
        if (rewardedAd != null &&
                (rewardedAd.isLoaded()
                        || loading
                ))
            return;

        rewardedAd = new RewardedAd(activity,
                adUnit.getAdUnitId());

        // Set before loadAd is called so that repeat calls during the request hit the early
        // return.
        loading = true;

        rewardedAd.loadAd(new AdRequest.Builder().build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onRewardedAdFailedToLoad(int errorCode) {
                        loading = false;
                    }

                    @Override
                    public void onRewardedAdLoaded() {
                        loading = false;
                    }
                });
    }

    /**
     * May be null. It is checked each time a reward is earned.
     */
    public void setRewardListener(RewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    /**
     * Overwrites the total rather than adding to it.
     */
    public void setCoins(int coins) {
        counter.setCoins(coins);
    }

    /**
     * Does nothing when no ad is ready, and in that case it does not start a load.
     */
    public void showAd() {
        if (rewardedAd != null && rewardedAd.isLoaded()) {
            RewardedAdCallback adCallback = new RewardedAdCallback() {
                @Override
                public void onRewardedAdOpened() {
                }

                @Override
                public void onRewardedAdClosed() {
                    // Starts fetching the next ad once this one is closed, so a later showAd can
                    // find it ready.
                    loadAd();
                }

                @Override
                public void onUserEarnedReward(RewardItem reward) {
                    // The counter is credited before the listener runs, so getCoins() inside the
                    // listener already includes this reward.
                    int rewardAmount = reward.getAmount();
                    counter.addCoins(rewardAmount);

                    if (rewardListener != null)
                        rewardListener.onUserEarnedReward(reward);
                }

                @Override
                public void onRewardedAdFailedToShow(int errorCode) {
                }
            };

            rewardedAd.show(activity, adCallback);
        }
    }
}
