// Stand-in for cocos2d-x's org.cocos2dx.lib.Cocos2dxActivity (engine not served): no native engine, init() runs in onCreate.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows a view that draws nothing from onCreate, unlike the cocos2d-x activity, which also loads
 * and runs its native engine.
 */
public abstract class Cocos2dxActivity extends Activity implements Cocos2dxHelper.Cocos2dxHelperListener {
    private Cocos2dxGLSurfaceView glSurfaceView;
    private boolean enableVirtualButton;
    private boolean enableLeanBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        setGLSurfaceView(onCreateView());
        setContentView(glSurfaceView);
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    public Cocos2dxGLSurfaceView getGLSurfaceView() {
        return glSurfaceView;
    }

    public void setGLSurfaceView(Cocos2dxGLSurfaceView view) {
        glSurfaceView = view;
    }

    public void setEnableVirtualButton(boolean value) {
        enableVirtualButton = value;
    }

    public void setEnableLeanBack(boolean value) {
        enableLeanBack = value;
    }
}
