package lib.ads.shared.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.ads.AdManager;

import com.quavofen.mylib.android.AppUtils;

/**
 * The base of a provider's banner: the activity it lives in and the listener of its ad. A
 * released banner is disabled and loads nothing more.
 */
public abstract class AdBanner {

    public enum BannerSize {
        Small,
        Smart,
    }

    private Activity activity;
    private final boolean testMode;
    private AdEventListener listener;
    private boolean enabled = true;

    public AdBanner(Activity activity, AdManager.AdProvider adProvider, boolean testMode) {
        this.activity = activity;
        this.testMode = testMode;
    }

    public abstract View createBanner(AdConfig adConfig, ViewGroup viewGroup, AdPosition adPosition);

    public abstract View createBanner(AdConfig adConfig, ViewGroup viewGroup, AdPosition adPosition,
                                      BannerSize bannerSize);

    public boolean isEnabled() {
        return enabled;
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean isTestMode() {
        return testMode;
    }

    /** A banner is 50 dp high. */
    public int getMinHeight() {
        return (int) AppUtils.dpToPx(activity, 50);
    }

    public void attachListener(AdEventListener listener) {
        this.listener = listener;
    }

    public AdEventListener getListener() {
        return listener;
    }

    public void release() {
        enabled = false;
        listener = null;
        activity = null;
    }
}
