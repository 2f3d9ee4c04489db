/*
 * Preference entry for the wallpaper settings that uses DlgWallpaperUtl for both its summary and
 * its dialog content. Both constructors set an 80 dip anchor offset and load the summary from the
 * saved values. A click opens an AlertDialog in which OK stores the choices and refreshes the
 * summary, while Cancel only closes it.
 */
package com.quavofen.libemdr3.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.DialogPreference;

public class DlgWallpaperPref extends DialogPreference {

    /**
     * Distance in dip by which the slider anchor sits above the dialog view's top on screen.
     */
    private final int offsetFinalY = 80; // dip

    private DlgWallpaperUtl dlgUtl;

    public DlgWallpaperPref(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);

        this.dlgUtl = new DlgWallpaperUtl(ctx);
        this.dlgUtl.setOffsetFinalY(offsetFinalY);

        updateSummary();
    }

    public DlgWallpaperPref(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);

        this.dlgUtl = new DlgWallpaperUtl(ctx);
        this.dlgUtl.setOffsetFinalY(offsetFinalY);

        updateSummary();
    }

    private void updateSummary() {
        setSummary(this.dlgUtl.getSummary());
    }

    /**
     * An androidx preference screen opens no dialog for a DialogPreference of its own type, so the
     * dialog is built here, as android.preference.DialogPreference built it.
     */
    @Override
    protected void onClick() {
        new AlertDialog.Builder(getContext())
                .setTitle(getDialogTitle())
                .setView(onCreateDialogView())
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onDialogClosed(true);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * A new view is inflated on each open, so the dialog starts again from the saved values.
     */
    protected View onCreateDialogView() {
        return dlgUtl.onCreateDialogView();
    }

    /**
     * Only a positive result stores. store must follow onCreateDialogView, which creates the
     * checkbox and slider that store reads.
     */
    protected void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            this.dlgUtl.store();
            updateSummary();
        }
    }

}
