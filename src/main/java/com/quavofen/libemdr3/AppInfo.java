/*
 * Reads the app's own package metadata through PackageManager; getVersionName builds on
 * getPackageInfo and substitutes a fixed placeholder string when the lookup fails.
 */
package com.quavofen.libemdr3;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppInfo {

    /**
     * Returns null instead of throwing when the package manager does not know the name, after
     * printing the stack trace.
     */
    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        String pkg_name = getPackageName(context);
        PackageManager pm = context.getPackageManager();
        try {
            pi = pm.getPackageInfo(pkg_name, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        PackageInfo pi = getPackageInfo(context);
        if (pi == null) {
            return "???";
        }
        return pi.versionName;
    }
}
