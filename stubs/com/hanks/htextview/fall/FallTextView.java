// Stand-in for htextview's com.hanks.htextview.fall.FallTextView (library not served): the base class's simple reveal.
package com.hanks.htextview.fall;

import android.content.Context;
import android.util.AttributeSet;

import com.hanks.htextview.base.HTextView;

public class FallTextView extends HTextView {
    public FallTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
