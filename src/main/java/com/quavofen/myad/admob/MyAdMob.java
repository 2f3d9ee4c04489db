/*
 * Builds and loads a single AdMob banner AdView for the AdBanner base class. The size comes from
 * BannerSize, and colors are sent as network extras chosen by AdPosition. Both createBanner
 * overloads lead to loadBanner. loadBanner returns null when ads are disabled or no activity is
 * available, uses the test ad unit in test mode, adds the view to the given container and sends
 * the request. SDK events arrive at ForwardingAdListener, which logs each one and passes it on to
 * whatever listener the base class returns from getListener(). release tears down the current view
 * before the base class releases its own state.
 */
package com.quavofen.myad.admob;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import lib.ads.shared.core.AdBanner;
import lib.ads.shared.core.AdConfig;
import lib.ads.shared.core.AdEventListener;
import lib.ads.shared.core.AdPosition;
import lib.ads.shared.util.AdLog;
import app.ads.AdManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.mediation.MediationAdapter;
import com.quavofen.mylib.android.AppUtils;

/**
 * The latest banner is kept in adView, and release() destroys only that one. Calling loadBanner
 * again destroys the earlier banner and removes it from its container first.
 */
public class MyAdMob extends AdBanner {

    /**
     * Holds the most recently created banner. It is null before the first successful loadBanner
     * and again after release.
     */
    private AdView adView;

    /**
     * Registers this banner with the base class under the Admob provider, and passes the test-mode
     * flag that loadBanner later reads through isTestMode().
     */
    public MyAdMob(Activity activity, boolean isTestMode) {
        super(activity, AdManager.AdProvider.Admob, isTestMode);
    }

    /**
     * Each label is used as a Bundle key in the network extras built by buildExtras.
     */
    public enum ThemeColor {
        Bg("color_bg"),
        BgTop("color_bg_top"),
        Border("color_border"),
        Link("color_link"),
        Text("color_text"),
        Url("color_url");

        private String label;

        ThemeColor(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * A null position gives a plain request with no extras, so buildExtras never switches on a
     * null value.
     */
    private AdRequest buildRequest(AdPosition adPosition) {
        AdRequest.Builder builder = new AdRequest.Builder();
        if (adPosition != null) {
            builder.addNetworkExtrasBundle(MyMediationAdapter.class, buildExtras(adPosition));
        }
        return builder.build();
    }

    /**
     * Used only as the class key under which the color extras are attached to the request. All
     * three lifecycle callbacks are empty.
     */
    class MyMediationAdapter implements MediationAdapter {
        @Override
        public void onDestroy() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onResume() {
        }
    }

    /**
     * Every branch writes all six ThemeColor keys as six-digit hex strings. Background, top
     * background and border share one value, and link, text and url share another. For example,
     * Gold puts "b8860b" under color_bg, color_bg_top and color_border, "000080" under color_link,
     * and "000000" under color_text and color_url. Any position not listed falls to the default
     * branch.
     */
    private Bundle buildExtras(AdPosition adPosition) {
        Bundle extras = new Bundle();
        switch (adPosition) {
            case Dark:
                extras.putString(ThemeColor.Bg.getLabel(), "000000");
                extras.putString(ThemeColor.BgTop.getLabel(), "000000");
                extras.putString(ThemeColor.Border.getLabel(), "000000");
                extras.putString(ThemeColor.Link.getLabel(), "FFFFFF");
                extras.putString(ThemeColor.Text.getLabel(), "FFFFFF");
                extras.putString(ThemeColor.Url.getLabel(), "FFFFFF");
                break;
            case Gold:
                extras.putString(ThemeColor.Bg.getLabel(), "b8860b");
                extras.putString(ThemeColor.BgTop.getLabel(), "b8860b");
                extras.putString(ThemeColor.Border.getLabel(), "b8860b");
                extras.putString(ThemeColor.Link.getLabel(), "000080");
                extras.putString(ThemeColor.Text.getLabel(), "000000");
                extras.putString(ThemeColor.Url.getLabel(), "000000");
                break;
            case Silver:
                extras.putString(ThemeColor.Bg.getLabel(), "a9a9a9");
                extras.putString(ThemeColor.BgTop.getLabel(), "a9a9a9");
                extras.putString(ThemeColor.Border.getLabel(), "a9a9a9");
                extras.putString(ThemeColor.Link.getLabel(), "000080");
                extras.putString(ThemeColor.Text.getLabel(), "000000");
                extras.putString(ThemeColor.Url.getLabel(), "000000");
                break;
            case Blue:
                extras.putString(ThemeColor.Bg.getLabel(), "6FC8D8");
                extras.putString(ThemeColor.BgTop.getLabel(), "6FC8D8");
                extras.putString(ThemeColor.Border.getLabel(), "6FC8D8");
                extras.putString(ThemeColor.Link.getLabel(), "000080");
                extras.putString(ThemeColor.Text.getLabel(), "000000");
                extras.putString(ThemeColor.Url.getLabel(), "000000");
                break;
            case Brown:
                extras.putString(ThemeColor.Bg.getLabel(), "8b4513");
                extras.putString(ThemeColor.BgTop.getLabel(), "8b4513");
                extras.putString(ThemeColor.Border.getLabel(), "8b4513");
                extras.putString(ThemeColor.Link.getLabel(), "000080");
                extras.putString(ThemeColor.Text.getLabel(), "000000");
                extras.putString(ThemeColor.Url.getLabel(), "000000");
                break;
            case Green:
                extras.putString(ThemeColor.Bg.getLabel(), "098016");
                extras.putString(ThemeColor.BgTop.getLabel(), "098016");
                extras.putString(ThemeColor.Border.getLabel(), "098016");
                extras.putString(ThemeColor.Link.getLabel(), "000080");
                extras.putString(ThemeColor.Text.getLabel(), "000000");
                extras.putString(ThemeColor.Url.getLabel(), "000000");
                break;
            case Pink:
                extras.putString(ThemeColor.Bg.getLabel(), "ef9eb5");
                extras.putString(ThemeColor.BgTop.getLabel(), "ef9eb5");
                extras.putString(ThemeColor.Border.getLabel(), "ef9eb5");
                extras.putString(ThemeColor.Link.getLabel(), "000080");
                extras.putString(ThemeColor.Text.getLabel(), "000000");
                extras.putString(ThemeColor.Url.getLabel(), "000000");
                break;
            default:
                extras.putString(ThemeColor.Bg.getLabel(), "f2f2f2");
                extras.putString(ThemeColor.BgTop.getLabel(), "f2f2f2");
                extras.putString(ThemeColor.Border.getLabel(), "f2f2f2");
                extras.putString(ThemeColor.Link.getLabel(), "000000");
                extras.putString(ThemeColor.Text.getLabel(), "000000");
                extras.putString(ThemeColor.Url.getLabel(), "000000");
                break;
        }
        return extras;
    }

    /**
     * Uses BannerSize.Smart when the caller gives no size.
     */
    @Override
    public AdView createBanner(AdConfig adConfig, ViewGroup viewGroup,
                               AdPosition adPosition) {
        return createBanner(adConfig, viewGroup, adPosition, BannerSize.Smart);
    }

    /**
     * Passes a null listener, so attachListener receives null for banners created through
     * createBanner.
     */
    @Override
    public AdView createBanner(AdConfig adConfig, ViewGroup viewGroup,
                               AdPosition adPosition, BannerSize bannerSize) {
        return loadBanner(adConfig, viewGroup, adPosition, bannerSize, null);
    }

    /**
     * The result is the new AdView on success. It is null when ads are disabled or getActivity()
     * is null. If an exception is thrown inside the try block, it is printed and logged, and
     * whatever adView holds at that point is returned.
     */
    public AdView loadBanner(AdConfig adUnit, ViewGroup containerView,
                             AdPosition adPosition,
                             BannerSize bannerSize, AdEventListener listener) {
        AdSize adSize;
        // Small maps to AdSize.BANNER. Smart and any other value map to AdSize.SMART_BANNER.
        switch (bannerSize) {
            case Small:
                adSize = AdSize.BANNER;
                break;
            case Smart:
            default:
                adSize = AdSize.SMART_BANNER;
        }

        // This check comes before any view work, so a disabled banner leaves the earlier adView
        // and its container untouched.
        if (!isEnabled()) {
            return null;
        }

        try {
            if (getActivity() == null) {
                AppUtils.logErrorMessage("Activity=null");
                return null;
            }

            // The old view is destroyed and detached before the field is overwritten. Otherwise it
            // would stay in its container and could no longer be reached by release.
            if (adView != null) {
                adView.destroy();
                if (adView.getParent() != null)
                    ((ViewGroup) adView.getParent()).removeView(adView);
            }
            // The new view is bound to the activity the base class currently returns.
            adView = new AdView(getActivity());

            AdConfig adUnitInUse = adUnit;
            // In test mode the passed adUnit is ignored in favor of AdConfig.testBanner.
            if (isTestMode())
                adUnitInUse = AdConfig.testBanner;

            String adUnitId = adUnitInUse.getAdUnitId();

            adView.setAdUnitId(adUnitId);
            adView.setAdSize(adSize);
            // The minimum height comes from the base class, so the view reserves space before an
            // ad has loaded.
            adView.setMinimumHeight(getMinHeight());

            // With a null container the banner is still configured and loaded but not attached.
            // The caller must add the returned view itself.
            if (containerView != null) {
                containerView.addView(adView);
            }

            AdRequest adRequest = buildRequest(adPosition);
            adView.loadAd(adRequest);
            // ForwardingAdListener calls getListener() at each event instead of keeping its own
            // reference.
            adView.setAdListener(new ForwardingAdListener());

            // Hands the caller's listener, which may be null, to the base class.
            // ForwardingAdListener then reads it back from there.
            attachListener(listener);

            AdLog.logDebug("Ad requested");
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logErrorMessage("Exception");
        }

        return adView;
    }

    /**
     * removeAllViews and destroy run only when a banner exists. The field is then cleared so a
     * later loadBanner does not destroy the same view again, and the base class releases its own
     * state last.
     */
    @Override
    public void release() {
        AdLog.logDebugStart();
        if (adView != null) {
            adView.removeAllViews();
            adView.destroy();
        }
        adView = null;
        super.release();
    }

    /**
     * Each callback logs the event name and forwards it only when getListener() is non-null, so
     * events with no listener are just logged.
     */
    public class ForwardingAdListener extends AdListener {
        @Override
        public void onAdClosed() {
            AdLog.logDebug("onAdClosed");

            if (getListener() != null)
                getListener().onAdClosed();
        }

        /**
         * The text is used for the debug log only, and the raw errorCode is what gets forwarded.
         * For example, ERROR_CODE_NO_FILL logs "No fill", and a code outside the four listed cases
         * logs "Unknown".
         */
        @Override
        public void onAdFailedToLoad(int errorCode) {
            String message;
            switch (errorCode) {
                case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                    message = "Internal error";
                    break;
                case AdRequest.ERROR_CODE_INVALID_REQUEST:
                    message = "Invalid request";
                    break;
                case AdRequest.ERROR_CODE_NETWORK_ERROR:
                    message = "Network Error";
                    break;
                case AdRequest.ERROR_CODE_NO_FILL:
                    message = "No fill";
                    break;
                default:
                    message = "Unknown";
                    break;
            }

            AdLog.logDebug(message);
            if (getListener() != null)
                getListener().onAdFailedToLoad(errorCode);
        }

        @Override
        public void onAdLeftApplication() {
            AdLog.logDebug("onAdLeftApplication");

            if (getListener() != null)
                getListener().onAdLeftApplication();
        }

        @Override
        public void onAdLoaded() {
            AdLog.logDebug("onAdLoaded");

            if (getListener() != null)
                getListener().onAdLoaded();
        }

        @Override
        public void onAdOpened() {
            AdLog.logDebug("onAdOpened");

            if (getListener() != null)
                getListener().onAdOpened();
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
