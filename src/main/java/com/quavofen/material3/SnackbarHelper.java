/*
 * Wraps one View so callers can show a long-duration Snackbar on it by calling wrap and then
 * showMessage.
 */
package com.quavofen.material3;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class SnackbarHelper {

    private View view;

    private SnackbarHelper(View view) {
        this.view = view;
    }

    public static SnackbarHelper wrap(View view) {
        return new SnackbarHelper(view);
    }

    public void showMessage(String message) {
        Snackbar.make(view, message,
                Snackbar.LENGTH_LONG).show();
    }
}
