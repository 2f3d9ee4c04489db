package com.quavofen.libemdr3;

import android.app.Activity;

import com.quavofen.mylib.android.NetworkUtils;
import com.quavofen.mylibwallpaper.WallpaperController;
import com.quavofen.mylibwallpaper.WallpaperOptions;

/**
 * The main screen's wallpaper options: its theme and network, and a flag that the wallpaper
 * settings raise and the main screen applies when it comes back.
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
     * Rebuilds the wallpaper once after its settings changed (the main screen's onResume).
     */
    public void applyChanges() {
        if (changed) {
            changed = false;
            WallpaperController.createInstance(activity, this);
        }
    }
}
