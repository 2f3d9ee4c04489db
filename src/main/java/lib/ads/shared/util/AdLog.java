package lib.ads.shared.util;

import com.quavofen.mylib.android.AppUtils;

/**
 * Debug log of the ad classes; like AppUtils, it logs only in debug mode.
 */
public class AdLog {
    public static void logDebug(String msg) {
        AppUtils.logDebugTagged("AdLog", msg);
    }

    public static void logDebugStart() {
        AppUtils.logDebugTagged("AdLog", "start");
    }
}
