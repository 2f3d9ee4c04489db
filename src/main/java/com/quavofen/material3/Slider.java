/*
 * Keeps an int value clamped between the min and max read from the layout and draws it as a bar
 * with a round thumb. Down and move touches turn the finger's x into a value through the inverse
 * of thumbX, redraw, and notify the listener when the value changes. During a drag an optional
 * parent scroll view is told not to intercept, and once an anchor is set a popup shows the value
 * beside the thumb until the gesture ends.
 */
package com.quavofen.material3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

/**
 * A bar with a thumb that the user drags between android:min (default 0) and android:max (default
 * 100); each change is reported to the listener. The colour given by setBackgroundColor paints the
 * bar and the thumb. When an anchor is set (a screen position), the value shows there while the
 * thumb is dragged.
 */
public class Slider extends View {
    public interface OnValueChangedListener {
        void onValueChanged(int value);
    }

    private final int min;
    private final int max;
    private int value;
    private int color = Color.GRAY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnValueChangedListener listener;
    private ViewGroup parentScrollView;
    private boolean anchored;
    private int anchorX;
    private int anchorY;
    private PopupWindow indicator;

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        // android.R.attr.max sorts before android.R.attr.min
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.max, android.R.attr.min});
        // Indices follow the order of the attribute array, so index 0 is max and index 1 is min.
        max = a.getInt(0, 100);
        min = a.getInt(1, 0);
        a.recycle();
        // Starts at min, and the listener is not called for this initial value.
        value = min;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        // Clamps without notifying the listener: with the defaults, setValue(150) stores 100 and
        // setValue(-5) stores 0.
        this.value = Math.max(min, Math.min(max, value));
        invalidate();
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.listener = listener;
    }

    public void setParentScrollView(ScrollView scrollView) {
        // Shares one field with setParentNestedScrollView, so whichever was called last is the
        // view asked to stop intercepting.
        parentScrollView = scrollView;
    }

    public void setParentNestedScrollView(NestedScrollView scrollView) {
        parentScrollView = scrollView;
    }

    /**
     * Screen position at which the value shows while the thumb is dragged.
     */
    public void setAnchorPosition(int x, int y) {
        // showIndicator adds the thumb's x to anchorX, so the popup follows the thumb, while
        // anchorY is used unchanged.
        anchored = true;
        anchorX = x;
        anchorY = y;
    }

    @Override
    public void setBackgroundColor(int color) {
        this.color = color;
        invalidate();
    }

    private float radius() {
        // A quarter of the height: at the default 48 dp height the thumb radius is 12 dp, and the
        // bar is inset by that radius at both ends.
        return getHeight() / 4f;
    }

    private float thumbX() {
        float r = radius();
        // Maps min..max onto r..width-r in float: width 200 and height 40 give r 10, and value 50
        // of 0..100 puts the thumb at 10 + 180 * 50 / 100 = 100.
        return r + (getWidth() - 2 * r) * (value - min) / (max - min);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Prefers 48 dp of height; resolveSize keeps an exact height from the parent and caps it
        // at an at-most limit.
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius();
        float y = getHeight() / 2f;
        paint.setColor(color);
        // Draws at reduced alpha while disabled, matching onTouchEvent, which ignores touches
        // then.
        paint.setAlpha(isEnabled() ? 255 : 96);
        paint.setStrokeWidth(r / 3);
        canvas.drawLine(r, y, getWidth() - r, y, paint);
        canvas.drawCircle(thumbX(), y, r, paint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture unconsumed while the slider is disabled.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (parentScrollView != null) {
                    // Holds for the rest of the gesture; ACTION_UP or ACTION_CANCEL below lifts it
                    // again.
                    parentScrollView.requestDisallowInterceptTouchEvent(true);
                }
                // fall through: a tap moves the thumb too
            case MotionEvent.ACTION_MOVE:
                float r = radius();
                // Inverse of thumbX, rounded: with width 200 and r 10, touching x 100 gives
                // round(90 * 100 / 180) = 50; touches left of r give negatives that the next line
                // clamps to min.
                int v = min + Math.round((event.getX() - r) * (max - min) / (getWidth() - 2 * r));
                v = Math.max(min, Math.min(max, v));
                // Only a real change redraws and notifies, so moves that round to the same value
                // report nothing.
                if (v != value) {
                    value = v;
                    invalidate();
                    if (listener != null) {
                        listener.onValueChanged(v);
                    }
                }
                // Runs on every down and move, even when the value is unchanged, so the popup
                // keeps tracking the thumb.
                showIndicator();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (parentScrollView != null) {
                    parentScrollView.requestDisallowInterceptTouchEvent(false);
                }
                if (indicator != null) {
                    indicator.dismiss();
                }
                return true;
        }
        // Other actions, such as an extra pointer going down, are not consumed.
        return false;
    }

    private void showIndicator() {
        if (!anchored) {
            return;
        }
        // Built once, on the first drag; its background keeps the colour of that moment, so a
        // later setBackgroundColor does not recolour it.
        if (indicator == null) {
            TextView text = new TextView(getContext());
            text.setBackgroundColor(color);
            text.setTextColor(Color.WHITE);
            text.setGravity(Gravity.CENTER);
            indicator = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ((TextView) indicator.getContentView()).setText(String.valueOf(value));
        int x = anchorX + (int) thumbX();
        if (indicator.isShowing()) {
            // Passing -1 for width and height keeps the popup's current size while it moves.
            indicator.update(x, anchorY, -1, -1);
        } else {
            indicator.showAtLocation(this, Gravity.NO_GRAVITY, x, anchorY);
        }
    }
}
