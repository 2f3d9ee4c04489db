// Stand-in for com.cleveroad:slidingtutorial (not served): Renderer
package com.cleveroad.slidingtutorial;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public interface Renderer {
    void draw(Canvas canvas, RectF elementBounds, Paint paint, boolean isActive);
}
