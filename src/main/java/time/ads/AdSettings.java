package time.ads;

/**
 * The app store the build is published in.
 */
public enum AdSettings {
    GooglePlay,
    AmazonAppStore,
}
