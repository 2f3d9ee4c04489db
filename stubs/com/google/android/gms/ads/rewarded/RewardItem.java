// Stand-in for com.google.android.gms.ads.rewarded.RewardItem (play-services-ads 19.x, not served).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    String getType();

    int getAmount();
}
