package lib.ads.shared.core;

import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Told when the user has watched a rewarded ad to the end.
 */
public interface RewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
