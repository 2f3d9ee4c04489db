/*
 * Shows an update notice. The message resource is parsed as HTML into the text view, then the
 * boolean preference prefKeyUpdateInfoShowed is set to true to record that the notice was
 * displayed.
 */
package com.quavofen.libemdr3;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

public class UpdateInfoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        com.quavofen.mylib.android.AppUtils.logCurrentCaller();
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.updateInfoLayout);

        TextView textView = (TextView)findViewById(ids.updateInfoText);
        if (textView != null) {
            // Taking toString of the resource text drops any styling spans before the string is
            // parsed as HTML.
            String text = getResources().getText(ResourceIds.updateInfoMessage).toString();
            CharSequence spanned = com.quavofen.mylib.android.AppUtils.fromHtml(text);
            textView.setText(spanned);
        }

        com.quavofen.mylib.android.SharedPrefs.putBoolean(this, "prefKeyUpdateInfoShowed", true);
    }

    //=================================================================
    // Override methods for theme
    //=================================================================
    /**
     * {@inheritDoc}
     */
    @Override
    public void setTheme(int resId) {
        // Below API 21 the requested theme is replaced by the legacy theme. From API 21 on, resId
        // is used as given.
        int themeId = Build.VERSION.SDK_INT < 21 ? StyleRes.legacyTheme : resId;
        super.setTheme(themeId);
    }
}
