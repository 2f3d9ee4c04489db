/*
 * Draws a fixed 200 by 200 hue ring with a filled preview circle in its centre and turns touches
 * into a colour choice. Dragging on the ring sets the centre paint to the hue under the finger,
 * pressing the centre arms a confirm gesture, and releasing inside the centre reports the preview
 * colour to the listener. onTouchEvent changes centerPaint, centerPressed and centerHovered and
 * calls invalidate, and onDraw reads those fields. If a listener is set, each motion event is
 * passed to it before the view handles the event.
 */
package com.quavofen.mylib.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {
    
    public interface ColorChangedListener {
        void onColorChanged(int color);
        void onTouchEvent(MotionEvent event);
    }
    
    /**
     * The first and last entries match, so the sweep closes without a seam at angle 0.
     */
    private final int hueColors[] = new int[] {
        0xFFFF0000, 0xFFFF00FF, 0xFF0000FF, 0xFF00FFFF, 0xFF00FF00, 0xFFFFFF00, 0xFFFF0000
    };
    
    private ColorChangedListener colorChangedListener;
    private Paint centerPaint;
    private Paint ringPaint;
    private  RectF ovalBounds;
    private boolean centerPressed;
    private boolean centerHovered;
    
    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        initPaints(0xFFFF0000);
    }
    
    /**
     * Linear blend of one 0-255 channel, rounded; ratio 0 gives colorA and ratio 1 gives colorB.
     */
    private int interpolate(int colorA, int colorB, float ratio) {
        return colorA + Math.round(ratio * (colorB - colorA));
    }
    
    private void initPaints(int initialColor) {
        colorChangedListener = null;
        float ringWidth = 32.0f;
        float radius = 100;
        
        SweepGradient gradient = new SweepGradient(0, 0, hueColors, null);
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setShader(gradient);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);
        
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setColor(initialColor);
        centerPaint.setStrokeWidth(5);
        
        // The radius shrinks by half the 32 px stroke to 84, so the ring spans 68 to 100 from the
        // centre and fits the 200 px view.
        radius -= ringPaint.getStrokeWidth() * 0.5f;
        ovalBounds = new RectF(-radius, -radius, radius, radius);
    }
    
    private int interpolateColors(int[] colors, float unit) {
        if (unit <= 0) {
            return colors[0];
        }

        if (unit >= 1) {
            return colors[colors.length - 1];
        }

        // The clamping above keeps unit below 1, so i is at most length minus 2 and i+1 stays in
        // range. For example, unit 0.25 with 7 colours gives p 1.5, so i is 1 and entries 1 and 2
        // are blended half and half.
        float p = unit * (colors.length - 1);
        int i = (int) p;
        p -= i;

        // now p is just the fractional part [0...1) and i is the index
        int c0 = colors[i];
        int c1 = colors[i+1];
        int a = interpolate(Color.alpha(c0), Color.alpha(c1), p);
        int r = interpolate(Color.red(c0), Color.red(c1), p);
        int g = interpolate(Color.green(c0), Color.green(c1), p);
        int b = interpolate(Color.blue(c0), Color.blue(c1), p);

        return Color.argb(a, r, g, b);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        float centerRadius = 32.0f;
        
        canvas.translate(100, 100);
        canvas.drawOval(ovalBounds, ringPaint);
        canvas.drawCircle(0, 0, centerRadius, centerPaint);
        if (centerPressed) {
            int color = centerPaint.getColor();
            float strokeWidth = centerPaint.getStrokeWidth();
            centerPaint.setStyle(Paint.Style.STROKE);
            
            // The outline ring sits at radius 37 around the preview and is fully opaque while the
            // finger stays over the centre, half transparent once it drifts off.
            if (centerHovered) {
                centerPaint.setAlpha(0xFF);
            } else {
                centerPaint.setAlpha(0x80);
            }
            canvas.drawCircle(0, 0, centerRadius + strokeWidth, centerPaint);
            
            // Restores the fill style and the saved colour, because setAlpha changed the paint's
            // alpha.
            centerPaint.setStyle(Paint.Style.FILL);
            centerPaint.setColor(color);
        }
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(200, 200);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (colorChangedListener != null) {
            colorChangedListener.onTouchEvent(event);
        }
        
        float x = event.getX() - 100;
        float y = event.getY() - 100;
        double distance = Math.sqrt(x * x + y * y);
        
        boolean inCenter = (distance <= 32.0);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                centerPressed = inCenter;
                if (centerPressed) {
                    centerHovered = true;
                    invalidate();
                }
            // There is no break above, so a down event also runs this branch, and pressing on the
            // ring picks a colour at once.
            case MotionEvent.ACTION_MOVE:
                if (centerPressed) {
                    if (centerHovered != inCenter) {
                        centerHovered = inCenter;
                        invalidate();
                    }
                } else {
                    float angle = (float)Math.atan2(y, x);
                    // atan2 returns -pi to pi, so this gives -0.5 to 0.5, and wrapping the
                    // negatives maps it to 0 to 1. Touch and canvas y both grow downward, so the
                    // angles line up with the sweep; a touch straight below the centre gives 0.25.
                    float unit = angle / (2 * (float) Math.PI);
                    if (unit < 0) {
                        unit += 1;
                    }
                    
                    int color = interpolateColors(hueColors, unit);
                    centerPaint.setColor(color);
                    
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (centerPressed) {
                    // The colour is reported only when the press both began and ended inside the
                    // centre circle.
                    if (inCenter && colorChangedListener != null) {
                        colorChangedListener.onColorChanged(centerPaint.getColor());
                    }
                    centerPressed = false;
                    performClick();
                    invalidate();
                }
                break;
        }
        
        // Consuming every event keeps the later move and up events coming to this view.
        return true;
    }
    
    @Override
    public boolean performClick() {
        super.performClick();
        return true;
    }
    
    public void setColor(int color) {
        centerPaint.setColor(color);
        invalidate();
    }
    
    public void setColorChangedListener(ColorChangedListener listner) {
        colorChangedListener = listner;
    }
    
}
