// Stand-in for htextview's com.hanks.htextview.base.HTextView (library not served): reveals the text letter by letter, then calls onAnimationEnd.
package com.hanks.htextview.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public abstract class HTextView extends TextView {
    private AnimationListener animationListener;

    public HTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimationListener(AnimationListener listener) {
        animationListener = listener;
    }

    public void animateText(final CharSequence text) {
        ValueAnimator animator = ValueAnimator.ofInt(0, text.length());
        // Every subclass here shares this one reveal over a fixed two seconds, unlike the library,
        // where each HTextView subclass draws its own effect.
        animator.setDuration(2000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setText(text.subSequence(0, (Integer) animation.getAnimatedValue()));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setText(text);
                if (animationListener != null) animationListener.onAnimationEnd(HTextView.this);
            }
        });
        animator.start();
    }
}
