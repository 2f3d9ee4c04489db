/*
 * Caps a LinearLayout's measured size at an optional maximum width and height read from layout
 * attributes, by shrinking the measure specs before the normal LinearLayout measuring runs.
 */
package com.quavofen.mylib.android;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BoundedLinearLayout extends LinearLayout {
    private final int maxWidth;
    private final int maxHeight;
    
    public BoundedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.styleableAttrs);
        // A missing attribute yields 0, which onMeasure treats as no limit.
        maxWidth = a.getDimensionPixelSize(StyleableIds.maxWidthIndex, 0);
        maxHeight = a.getDimensionPixelSize(StyleableIds.maxHeightIndex, 0);
        a.recycle();
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Only the size shrinks and the mode is kept. For example, AT_MOST 1200 with maxWidth 800
        // becomes AT_MOST 800, while an UNSPECIFIED spec of size 0 is left alone.
        if (maxWidth > 0 && maxWidth < measuredWidth) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, widthMode);
        }
        
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (maxHeight > 0 && maxHeight < measuredHeight) {
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, heightMode);
        }
        
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
}
