package com.quavofen.myinstruction;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.cleveroad.slidingtutorial.Renderer;

public class PageTransformer implements Renderer {

    public static PageTransformer create() {
        return new PageTransformer();
    }

    /**
     * Draws the rectangle rotated by 45 degrees around its center.
     */
    @Override
    public void draw(Canvas canvas, RectF elementBounds, Paint paint, boolean isActive) {
        // Saving and restoring keeps the rotation out of whatever is drawn on this canvas
        // afterwards.
        canvas.save();
        // isActive is ignored; the rectangle is always drawn.
        canvas.rotate(45, elementBounds.centerX(), elementBounds.centerY());
        canvas.drawRect(elementBounds, paint);
        canvas.restore();
    }
}
