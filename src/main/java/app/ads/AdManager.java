package app.ads;

/**
 * The app-wide ad settings that Common makes at start and hands on to each banner. Admob is the
 * only provider, and a banner reads only whether ads are enabled.
 */
public class AdManager {
    public enum AdProvider {
        Admob,
    }

    public enum AdUnit {
        EyeMove1,
        EyeMove3,
    }

    private boolean adEnabled = true;

    public AdManager(AdUnit adUnit, boolean vibrationEnabled, boolean wakeLockEnabled) {
    }

    public void setAdProvider(AdProvider adProvider) {
    }

    public void setAdEnabled(boolean adEnabled) {
        this.adEnabled = adEnabled;
    }

    public boolean isAdEnabled() {
        return adEnabled;
    }
}
