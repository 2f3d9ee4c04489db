/*
 * Shows the validation help layout as a static screen; the only behaviour is inflating that
 * layout.
 */
package com.quavofen.libemdr3;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ValidationHelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.validationHelpLayout);
    }
}
