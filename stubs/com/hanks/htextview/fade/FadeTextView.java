// Stand-in for htextview's com.hanks.htextview.fade.FadeTextView (library not served): the base class's simple reveal.
package com.hanks.htextview.fade;

import android.content.Context;
import android.util.AttributeSet;

import com.hanks.htextview.base.HTextView;

public class FadeTextView extends HTextView {
    public FadeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
