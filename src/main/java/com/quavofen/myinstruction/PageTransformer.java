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
    public void draw(Canvas canvas, RectF nextPageRect, Paint nextPagePaint, boolean isNextPageBackgroundSet) {
        // Saving and restoring keeps the rotation out of whatever is drawn on this canvas
        // afterwards.
        canvas.save();
        // isNextPageBackgroundSet is ignored; the rectangle is always drawn.
        canvas.rotate(45, nextPageRect.centerX(), nextPageRect.centerY());
        canvas.drawRect(nextPageRect, nextPagePaint);
        canvas.restore();
    }
}
