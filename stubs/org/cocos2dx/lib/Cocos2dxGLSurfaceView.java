// Stand-in for cocos2d-x's org.cocos2dx.lib.Cocos2dxGLSurfaceView (engine not served): a view that draws nothing and keeps its renderer.
package org.cocos2dx.lib;

import android.content.Context;
import android.view.View;

public class Cocos2dxGLSurfaceView extends View {
    private static boolean inputSystem;
    private static boolean handlingKey;
    private Cocos2dxRenderer renderer;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    public static void setInputSystem(boolean value) {
        inputSystem = value;
    }

    public static void setHandlingKey(boolean value) {
        handlingKey = value;
    }

    public void setCocos2dxRenderer(Cocos2dxRenderer renderer) {
        this.renderer = renderer;
    }
}
