/*
 * Lists the ad units as enum constants, each holding a fixed unit id string that getAdUnitId
 * returns unchanged. Callers pass a constant rather than the id itself, as the tests do with
 * emdr3Reward01 for RewardedAdManager.
 */
package lib.ads.shared.core;

/**
 * The ad units the app shows, each with its unit id.
 */
public enum AdConfig {
    emdr3Unit01("ca-app-pub-0000000000000000/1000000001"),
    emdr3Unit02("ca-app-pub-0000000000000000/1000000002"),
    emdr3Unit03("ca-app-pub-0000000000000000/1000000003"),
    emdr3Unit04("ca-app-pub-0000000000000000/1000000004"),
    emdr3Unit05("ca-app-pub-0000000000000000/1000000005"),
    emdr3Unit06("ca-app-pub-0000000000000000/1000000006"),
    emdr3Reward01("ca-app-pub-0000000000000000/2000000001"),
    emdr3Inter01("ca-app-pub-0000000000000000/3000000001"),
    testBanner("ca-app-pub-3940256099942544/6300978111"),
    testRewarded("ca-app-pub-3940256099942544/5224354917");

    private final String adUnitId;

    AdConfig(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
