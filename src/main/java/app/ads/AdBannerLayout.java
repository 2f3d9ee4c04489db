package app.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.quavofen.mylib.android.AppUtils;
import com.quavofen.myad.admob.MyAdMob;

import lib.ads.shared.core.AdConfig;
import lib.ads.shared.core.AdEventListener;
import lib.ads.shared.core.AdBanner.BannerSize;

import time.ads.AdSettings;

/**
 * A screen's banner: the ad container, the frame in it that takes the banner, a placeholder shown
 * until the ad has loaded, and a spacer that keeps the banner's room while the ad is visible. The
 * banner is made and loaded the first time the ad is shown.
 */
public class AdBannerLayout implements AdEventListener {
    private final Activity activity;
    private final AdManager adManager;
    private final AdConfig adConfig;
    private final View container;
    private final ViewGroup bannerFrame;
    private final View placeholder;
    private final View spacer;
    private MyAdMob banner;

    public AdBannerLayout(Activity activity, AdManager adManager, AdConfig adConfig, AdSettings store,
                          int containerId, int bannerFrameId, int placeholderId, int spacerId) {
        this.activity = activity;
        this.adManager = adManager;
        this.adConfig = adConfig;
        container = activity.findViewById(containerId);
        bannerFrame = activity.findViewById(bannerFrameId);
        placeholder = activity.findViewById(placeholderId);
        spacer = activity.findViewById(spacerId);
    }

    public void setAdVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        container.setVisibility(visibility);
        spacer.setVisibility(visibility);
        if (visible && banner == null && adManager.isAdEnabled()) {
            banner = new MyAdMob(activity, AppUtils.isDebugMode());
            banner.loadBanner(adConfig, bannerFrame, null, BannerSize.Smart, this);
        }
    }

    public void destroy() {
        if (banner != null) {
            banner.release();
        }
    }

    @Override
    public void onAdLoaded() {
        placeholder.setVisibility(View.GONE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdOpened() {
    }
}
