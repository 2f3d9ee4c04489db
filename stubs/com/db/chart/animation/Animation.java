// Stand-in for WilliamChart 2.x (com.db.chart, not served): moves the entries in from (or out to)
// a start point over the duration, then runs the end action.
package com.db.chart.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

public class Animation {
    private static final int DURATION = 1000;

    private float startX = -1;
    private float startY = -1;
    private TimeInterpolator interpolator;
    private Runnable endAction;
    private float progress = 1;

    /** Start point as fractions of the chart's inner width and height; -1 keeps the entry's own x or y. */
    public Animation fromXY(float x, float y) {
        startX = x;
        startY = y;
        return this;
    }

    public Animation setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public Animation withEndAction(Runnable action) {
        endAction = action;
        return this;
    }

    public float getStartX() { return startX; }
    public float getStartY() { return startY; }

    /** 0 at the start point, 1 at the entries' own places. */
    public float getProgress() { return progress; }

    /** Runs on the chart: entering goes 0 to 1, leaving 1 to 0; afterEnd runs before the end action. */
    public void start(final View chart, boolean entering, final Runnable afterEnd) {
        ValueAnimator animator = entering ? ValueAnimator.ofFloat(0, 1) : ValueAnimator.ofFloat(1, 0);
        animator.setDuration(DURATION);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                progress = (Float) a.getAnimatedValue();
                chart.invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                if (afterEnd != null) {
                    afterEnd.run();
                }
                if (endAction != null) {
                    endAction.run();
                }
            }
        });
        progress = entering ? 0 : 1;
        animator.start();
    }
}
