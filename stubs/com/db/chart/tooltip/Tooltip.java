// Stand-in for WilliamChart 2.x (com.db.chart, not served): the box that shows a tapped entry's
// value above it.
package com.db.chart.tooltip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

public class Tooltip extends RelativeLayout {
    /**
     * This stub offers only the bottom-to-top alignment, unlike the library's Tooltip, whose
     * Alignment enum has further choices. Here prepare centres the tooltip on the entry vertically
     * for any other value, including null.
     */
    public enum Alignment { BOTTOM_TOP }

    private final TextView valueView;
    private Alignment verticalAlignment;
    private ObjectAnimator enterAnimator;
    private ObjectAnimator exitAnimator;

    public Tooltip(Context context, int layoutId, int valueId) {
        super(context);
        LayoutInflater.from(context).inflate(layoutId, this, true);
        valueView = findViewById(valueId);
    }

    public void setVerticalAlignment(Alignment alignment) {
        verticalAlignment = alignment;
    }

    public ObjectAnimator setEnterAnimation(PropertyValuesHolder... values) {
        enterAnimator = ObjectAnimator.ofPropertyValuesHolder(this, values);
        return enterAnimator;
    }

    public ObjectAnimator setExitAnimation(PropertyValuesHolder... values) {
        exitAnimator = ObjectAnimator.ofPropertyValuesHolder(this, values);
        return exitAnimator;
    }

    /** Shows the value and places the tooltip at the entry (x, y): BOTTOM_TOP puts its bottom there. */
    public void prepare(float x, float y, float value) {
        valueView.setText(new DecimalFormat("#.#").format(value));
        measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = (int) (x - getMeasuredWidth() / 2f);
        params.topMargin = (int) (verticalAlignment == Alignment.BOTTOM_TOP
                ? y - getMeasuredHeight() : y - getMeasuredHeight() / 2f);
        setLayoutParams(params);
    }

    public void animateEnter() {
        if (enterAnimator != null) {
            enterAnimator.start();
        }
    }

    /** Runs the exit animation, if any, and then takes the tooltip off its chart. */
    public void animateExit() {
        final ViewGroup parent = (ViewGroup) getParent();
        if (exitAnimator == null) {
            parent.removeView(this);
            return;
        }
        exitAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animation.removeListener(this);
                parent.removeView(Tooltip.this);
            }
        });
        exitAnimator.start();
    }
}
