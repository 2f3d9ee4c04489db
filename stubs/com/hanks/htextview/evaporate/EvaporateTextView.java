// Stand-in for htextview's com.hanks.htextview.evaporate.EvaporateTextView (library not served): the base class's simple reveal.
package com.hanks.htextview.evaporate;

import android.content.Context;
import android.util.AttributeSet;

import com.hanks.htextview.base.HTextView;

public class EvaporateTextView extends HTextView {
    public EvaporateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
