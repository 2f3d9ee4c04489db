package com.quavofen.material3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.core.widget.NestedScrollView;

/**
 * A bar with a thumb that the user drags between 0 and android:max; each change goes to the
 * listener.
 */
public class Slider extends SeekBar {

    public interface OnValueChangedListener {
        void onValueChanged(int value);
    }

    private NestedScrollView parentNestedScrollView;

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getValue() {
        return getProgress();
    }

    public void setValue(int value) {
        setProgress(value);
    }

    public void setOnValueChangedListener(final OnValueChangedListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onValueChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setParentNestedScrollView(NestedScrollView view) {
        parentNestedScrollView = view;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scroll view would take a sideways drag that starts with a little vertical movement.
        if (parentNestedScrollView != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            parentNestedScrollView.requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }
}
