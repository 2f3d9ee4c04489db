// Stand-in for com.google.android.gms.ads.mediation.MediationAdapter (play-services-ads 19.x, not served).
package com.google.android.gms.ads.mediation;

public interface MediationAdapter {
    void onDestroy();

    void onPause();

    void onResume();
}
