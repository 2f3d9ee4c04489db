package lib.ads.shared.core;

/**
 * What a banner tells its owner about its ad.
 */
public interface AdEventListener {
    void onAdClosed();

    void onAdFailedToLoad(int errorCode);

    void onAdLeftApplication();

    void onAdLoaded();

    void onAdOpened();
}
