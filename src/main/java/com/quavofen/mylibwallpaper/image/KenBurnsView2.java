/*
 * Shows images in two stacked KenBurnsView children and cross-fades between them. onFinishInflate
 * inflates the layout and picks up both children. Each loadImage call switches to the other child,
 * hides it and hands it to Universal Image Loader with a BlurLoadListener. When loading completes,
 * that listener blurs the bitmap if configured, fades the new child in over the old one, and
 * forwards every callback to the listener given to the latest loadImage call.
 */
package com.quavofen.mylibwallpaper.image;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.quavofen.mylib.android.AppUtils;
import com.quavofen.mylib.android.BitmapBlur;
import com.quavofen.mylib.android.SharedPrefs;
import com.quavofen.mylibwallpaper.LayoutIds;
import com.quavofen.mylibwallpaper.ViewIds;
import com.quavofen.mylibwallpaper.WallpaperPrefKey;
import com.quavofen.mylibwallpaper.settings.DlgWallpaperSliderUtl;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class KenBurnsView2 extends FrameLayout {
// ======== Members ==========
    private KenBurnsView[] views;
    /**
     * Replaced on each loadImage, so callbacks from an earlier load still in flight reach the
     * newest caller's listener.
     */
    private ImageLoadingListener listener;
    /**
     * Child currently being loaded or shown; it alternates between 0 and 1.
     */
    private int index = 0;
    /**
     * Cross-fade length in milliseconds.
     */
    private int fadeDuration = 400;

// ======== Methods ==========
    public KenBurnsView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KenBurnsView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        resetIndex();
    }

    private void resetIndex() {
        index = 0;
    }

// ======== Public Methods ==========
    public void loadImage(String uri, ImageLoader loader, DisplayImageOptions options,
                          ImageLoadingListener loadListener) {
        // Advances before loading: starting from 0, the first image goes to child 1 and the next
        // to child 0.
        index++;
        index = index % views.length;
        ImageView view = views[index];
        // Kept invisible until crossFade, so the old image stays on screen while this one loads,
        // and this child stays hidden if loading fails.
        view.setAlpha(0f);

        listener = loadListener;
        loader.displayImage(uri, view, options, new BlurLoadListener());

        AppUtils.logDebugTagged("DebugSA/KenBurnsView", "swap idx=" + index);
    }

    public void resume() {
        if (views[0] != null) {
            views[0].resume();
        }
        if (views[1] != null) {
            views[1].resume();
        }
    }

    public void pause() {
        if (views[0] != null) {
            views[0].pause();
        }
        if (views[1] != null) {
            views[1].pause();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        AppUtils.logCurrentCaller();
        super.onAttachedToWindow();
    }
    @Override
    protected void onDetachedFromWindow() {
        AppUtils.logCurrentCaller();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflating with this as the root attaches the layout, so findViewById searches the new
        // children.
        View v = inflate(getContext(), LayoutIds.kenBurnsLayout, this);

        views = new KenBurnsView[2];
        views[0] = (KenBurnsView)v.findViewById(ViewIds.firstKenBurns);
        views[1] = (KenBurnsView)v.findViewById(ViewIds.secondKenBurns);
    }

// ======== Private Methods ==========
    private void crossFade() {
        // The child just loaded fades in while the other one, (index + 1) % 2, fades out; with
        // index 1, child 0 fades out.
        int inIdx = index;
        int outIdx = (index + 1) % views.length;

        final KenBurnsView inView = views[inIdx];
        final KenBurnsView outView = views[outIdx];

        // Skips the animation when either child id was not found in the layout.
        if (inView == null || outView == null) {
            return;
        }

        AppUtils.logDebugMessage(outIdx + " -> " + inIdx);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(fadeDuration);
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(outView, "alpha", 1.0f, 0.0f),
            ObjectAnimator.ofFloat(inView, "alpha", 0.0f, 1.0f)
        );
        animatorSet.start();
    }

// ======== Inner Classes/Interfaces ==========
    /**
     * Blurs the loaded image if configured, cross-fades to it and forwards
     * the callbacks to the caller's listener.
     */
    class BlurLoadListener implements ImageLoadingListener {
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
            AppUtils.logCurrentCaller();

            // The blur radius comes from the WallpaperBlur preference and defaults to the slider's
            // Blur default; a radius of 0 or less shows the bitmap unblurred.
            int radius = SharedPrefs.getInt2(getContext(),
                WallpaperPrefKey.WallpaperBlur.name(),
                DlgWallpaperSliderUtl.Type.Blur.getDefaultVal());
            if (radius > 0) {
                Bitmap bitmap = BitmapBlur.blurBitmap(getContext(), loadedBitmap, radius);
                ((ImageView)view).setImageBitmap(bitmap);
            }

            crossFade();

            // The caller receives the original bitmap, not the blurred one.
            if (listener != null)
                listener.onLoadingComplete(imageUri, view, loadedBitmap);
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            if (listener != null)
                listener.onLoadingStarted(imageUri, view);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            // There is no cross-fade on failure, so the previously shown child remains visible.
            if (listener != null)
                listener.onLoadingFailed(imageUri, view, failReason);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            if (listener != null)
                listener.onLoadingCancelled(imageUri, view);
        }
    }
}
