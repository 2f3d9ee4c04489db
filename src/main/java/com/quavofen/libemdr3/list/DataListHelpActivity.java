/*
 * Shows the data-list help screen, calling applyLocale before super.onCreate and then setting the
 * help layout.
 */
package com.quavofen.libemdr3.list;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quavofen.libemdr3.AppUtils;
import com.quavofen.libemdr3.LayoutRes;

public class DataListHelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.applyLocale(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activityDataListHelp);
    }

}
