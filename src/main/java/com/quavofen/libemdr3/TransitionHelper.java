/*
 * Applies an activity's pending enter and exit transition animations only on API level 5 (Eclair)
 * or later. Below that level the call returns with no effect.
 */
package com.quavofen.libemdr3;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

public final class TransitionHelper {

    public static void applyTransition(Activity activity, int enterId, int exitId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
            return;
        }
        TransitionApi.overrideTransition(activity, enterId, exitId);
    }

    /**
     * Holds the overridePendingTransition call in a nested class marked for API 5, and repeats the
     * version check.
     */
    @TargetApi(5)
    private static class TransitionApi {

        private static void overrideTransition(Activity activity, int enterId, int exitId) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
                return;
            }
            activity.overridePendingTransition(enterId, exitId);
        }
    }
}
