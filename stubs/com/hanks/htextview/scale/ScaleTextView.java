// Stand-in for htextview's com.hanks.htextview.scale.ScaleTextView (library not served): the base class's simple reveal.
package com.hanks.htextview.scale;

import android.content.Context;
import android.util.AttributeSet;

import com.hanks.htextview.base.HTextView;

public class ScaleTextView extends HTextView {
    public ScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
