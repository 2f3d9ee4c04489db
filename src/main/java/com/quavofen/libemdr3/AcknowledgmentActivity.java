/*
 * Shows the acknowledgment text resource in a TextView, parsed as HTML, and makes its links
 * clickable. If the layout has no such view, the screen stays empty.
 */
package com.quavofen.libemdr3;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.quavofen.mylib.android.AppUtils;

public class AcknowledgmentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.acknowledgment);
        TextView tvHeading = findViewById(ViewIds.acknowledgmentView);
        if (tvHeading != null) {
            // Html content
            tvHeading.setText(AppUtils.fromHtml(getResources().getText(ResourceIds.acknowledgmentText).toString()));
            // Taps on the HTML anchors act as links only with LinkMovementMethod set; without it,
            // the links are drawn but do not respond.
            tvHeading.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
