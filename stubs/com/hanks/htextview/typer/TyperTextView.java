// Stand-in for htextview's com.hanks.htextview.typer.TyperTextView (library not served): the base class's simple reveal.
package com.hanks.htextview.typer;

import android.content.Context;
import android.util.AttributeSet;

import com.hanks.htextview.base.HTextView;

public class TyperTextView extends HTextView {
    public TyperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
