/*
 * Wallpaper settings as a BaseDialog. The private constructor, reached only through build, creates
 * a DlgWallpaperUtl with the given vertical offset and installs its view as the dialog's custom
 * content. onConfirmClick saves the dialog's checkbox and slider state.
 */
package com.quavofen.libemdr3.settings;

import android.view.View;

import com.quavofen.mylib.android.AppUtils;

import app.dialog.BaseDialog;

public class DlgWallpaperMenu extends BaseDialog {

    private DlgWallpaperUtl dlgUtl;

    private DlgWallpaperMenu(BaseDialog.Builder builder, int offsetY, String key) {
        super(builder, key);

        AppUtils.logDebugTagged("DebugSA/DlgMsg1", "");

        dlgUtl = new DlgWallpaperUtl(getContext());
        dlgUtl.setOffsetFinalY(offsetY);

        setCustomView(createView());
    }

    public static DlgWallpaperMenu build(BaseDialog.Builder builder, int offsetY, String key) {
        return new DlgWallpaperMenu(builder, offsetY, key);
    }

    private View createView() {
        return dlgUtl.onCreateDialogView();
    }

    @Override
    protected void init(BaseDialog.Builder builder) {
        super.init(builder);
    }

    /**
     * Works only because the constructor already created the view that store reads its checkbox
     * and slider from.
     */
    public void onConfirmClick() {
        dlgUtl.store();
    }
}
