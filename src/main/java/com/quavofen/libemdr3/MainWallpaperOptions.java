package com.quavofen.libemdr3;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavofen.mylib.android.NetworkUtils;
import com.quavofen.mylib.android.SharedPrefs;
import com.quavofen.mylibwallpaper.WallpaperController;
import com.quavofen.mylibwallpaper.WallpaperOptions;

/**
 * The main screen's wallpaper: the panes behind its content, shown while the wallpaper switch
 * (prefKeySwitchWallpaper) is on, and the options the wallpaper reads: the screen's theme and
 * network, and a flag that the wallpaper settings raise and the screen applies when it comes back.
 */
public class MainWallpaperOptions implements WallpaperOptions {

    private final Activity activity;
    private boolean blurEnabled = true;
    private boolean changed;

    public MainWallpaperOptions(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isDarkMode() {
        return AppUtils.isDarkTheme();
    }

    @Override
    public boolean isBlurEnabled() {
        return blurEnabled;
    }

    @Override
    public void setBlurEnabled(boolean isEnabled) {
        blurEnabled = isEnabled;
    }

    @Override
    public boolean isNetworkAvailable() {
        return NetworkUtils.isOnline(activity);
    }

    @Override
    public void setChanged(boolean isChanged) {
        changed = isChanged;
    }

    @Override
    public void refresh(boolean isChanged) {
        setChanged(isChanged);
    }

    /**
     * Lays the wallpaper panes behind the screen's content and starts the wallpaper; the settings
     * pages read these options even while the switch is off.
     */
    public void show() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(LayoutInflater.from(activity).inflate(LayoutRes.wallpaperPanes, content, false), 0);
        WallpaperController.createInstance(activity, this);
    }

    /**
     * The main screen's onResume: the switch shows or hides the panes, and changed settings
     * rebuild the wallpaper once.
     */
    public void applyChanges() {
        boolean isOn = SharedPrefs.getBoolean2(activity, "prefKeySwitchWallpaper", true);
        activity.findViewById(com.quavofen.mylibwallpaper.ViewIds.wallpaperBackground).setVisibility(isOn ? View.VISIBLE : View.GONE);
        if (changed) {
            changed = false;
            WallpaperController.createInstance(activity, this);
        }
    }
}
