/*
 * Runs the Cocos2d-x scene for the adjustment mode inside a layout of its own. onCreate sets the
 * window title and hides the soft keyboard. On Android P and later it lets content reach into
 * display cutouts, and it puts DeviceAdj into Adj mode with no height offset and the back key
 * enabled. init builds the GL surface view and stores it in the base activity. The first onStart
 * then inflates the layout, places that stored view in its container and sets the layout as
 * content. Unqualified AppUtils calls go to this package's class, while fully qualified ones go to
 * the mylib helpers.
 */
package com.quavofen.libemdr3;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;


import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxRenderer;

public class CocosAdjActivity extends Cocos2dxActivity implements Cocos2dxHelper.Cocos2dxHelperListener {
    /**
     * Passed to AppUtils.setTitleByResource in onCreate, before the base activity's onCreate runs.
     */
    private int mThemeId = ResourceIds.defaultTheme;
    private FrameLayout glViewContainer;

    private void setupLayout() {
        com.quavofen.mylib.android.AppUtils.logDebugMessage("start..");
        // inflate a root view from layout XML
        rootView = LayoutInflater.from(this).inflate(LayoutRes.cocosAdjActivity, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // put the GL surface view into its container
        glViewContainer = rootView.findViewById(ViewIds.gl_container);
        glViewContainer.addView(getGLSurfaceView(), params);
        // The listener logs the container's first layout pass and then unregisters itself, so it
        // fires at most once.
        glViewContainer.getViewTreeObserver().addOnGlobalLayoutListener(new SelfRemovingLayoutListener(glViewContainer));
        setContentView(rootView);
        com.quavofen.mylib.android.AppUtils.logDebugMessage("done.");
    }

    /**
     * One-shot global layout listener. It keeps the view whose observer it was added to, so it can
     * remove itself from that same observer.
     */
    private class SelfRemovingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private View targetView;

        SelfRemovingLayoutListener(View view) {
            targetView = view;
        }

        @SuppressLint("NewApi")
        protected void removeListener(View view) {
            // removeOnGlobalLayoutListener exists only from API 16 (Jelly Bean). Older versions
            // need the deprecated name, hence the SuppressLint on this method.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }

        @Override
        public void onGlobalLayout() {
            com.quavofen.mylib.android.AppUtils.logCurrentCaller();
            removeListener(targetView);
        }
    }

    /**
     * Order matters: the view must go to setGLSurfaceView before getGLSurfaceView can return it
     * for the renderer. setupLayout later reads the same stored view, so this must run before the
     * first onStart.
     */
    private Cocos2dxGLSurfaceView createGLSurfaceView() {
        Cocos2dxGLSurfaceView.setInputSystem(true);
        Cocos2dxGLSurfaceView glSurfaceView = onCreateView();
        glSurfaceView.setHandlingKey(true);
        setGLSurfaceView(glSurfaceView);
        getGLSurfaceView().setCocos2dxRenderer(new Cocos2dxRenderer());
        return glSurfaceView;
    }

    @Override
    public void init() {
        com.quavofen.mylib.android.AppUtils.logDebugMessage("start..");
        // The returned view is not needed here, because createGLSurfaceView has already registered
        // it with the base activity.
        createGLSurfaceView();
        com.quavofen.mylib.android.AppUtils.logDebugMessage("done.");
    }

    @Override
    public void onBackPressed() {
        com.quavofen.mylib.android.AppUtils.logCurrentCaller();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        com.quavofen.mylib.android.AppUtils.logDebugMessage("start..");
        AppUtils.setTitleByResource(this, mThemeId);
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Setup the window
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            com.quavofen.mylib.android.AppUtils.logDebugMessage("cutout mode");
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // SHORT_EDGES lets the window draw into the cutout area along the short edges of the
            // screen.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        // ADJUSTMENT initialization
        DeviceAdj.setModeEmdr(DeviceAdj.EmdrMode.Adj);
        DeviceAdj.setOffsetHeight(0);
        DeviceAdj.setEnableBackKey(1);

        super.setEnableVirtualButton(false);

        super.setEnableLeanBack(true);

        com.quavofen.mylib.android.AppUtils.logDebugMessage("done.");
    }

    @Override
    public void onDestroy() {
        com.quavofen.mylib.android.AppUtils.logCurrentCaller();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        com.quavofen.mylib.android.AppUtils.logDebugMessage("start..");
        super.onStart();
        // The layout is set up on the first onStart only: the GL surface view keeps its container.
        if (rootView == null) {
            setupLayout();
        }
        com.quavofen.mylib.android.AppUtils.logDebugMessage("done.");
    }

    @Override
    public void setTheme(int resId) {
        super.setTheme(AppUtils.getBackgroundColor());
    }

    private View rootView;
}
