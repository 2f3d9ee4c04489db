package app.ads;

/**
 * The app-wide ad settings that Common makes at start and hands on to each banner.
 */
public class AdManager {
    public enum AdProvider {
        Admob,
    }

    public enum AdUnit {
        EyeMove1,
        EyeMove2,
        EyeMove3,
    }

    private final AdUnit adUnit;
    private final boolean vibrationEnabled;
    private final boolean wakeLockEnabled;
    private AdProvider adProvider = AdProvider.Admob;
    private boolean adEnabled = true;

    public AdManager(AdUnit adUnit, boolean vibrationEnabled, boolean wakeLockEnabled) {
        this.adUnit = adUnit;
        this.vibrationEnabled = vibrationEnabled;
        this.wakeLockEnabled = wakeLockEnabled;
    }

    public void setAdProvider(AdProvider adProvider) {
        this.adProvider = adProvider;
    }

    public void setAdEnabled(boolean adEnabled) {
        this.adEnabled = adEnabled;
    }

    public boolean isAdEnabled() {
        return adEnabled;
    }
}
