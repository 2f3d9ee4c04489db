/*
 * Builds a combined entrance animation for a view: a one-second fade-in, a scale that either holds
 * at 1.5 or shrinks to 1.0, and a four-second pan from a randomly chosen offset back to the view's
 * place. startAnimations creates the three parts, groups them in one AnimationSet and starts it on
 * the target. The private factories and the AnchorPosition enum draw their random choices through
 * AppUtils.randomBelow. No state is kept between calls, so each start makes fresh choices.
 */
package com.quavofen.mylib.android;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationHelper {
    enum AnchorPosition {
        Left_Center, Right_Center, TL_Center, TR_Center, BL_Center, BR_Center;
        
        public static int COUNT = AnchorPosition.values().length;
        /**
         * Throws ArrayIndexOutOfBoundsException unless index lies in 0 to COUNT minus 1, so random
         * relies on randomBelow(COUNT) staying in that range.
         */
        public static AnchorPosition fromIndex(int index) {
            return AnchorPosition.values()[index];
        }
        public static AnchorPosition random() {
            return fromIndex(AppUtils.randomBelow(COUNT));
        }
    }
    
    
    
    public AnimationHelper() {
        init();
    }
    
    private void init() {
        
    }
    
    private Animation createFadeIn() {
        Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(1000);
        return fadeIn;
    }
    
    private Animation createScale(float fromXY, float toXY, int duration) {
        Animation scale = new ScaleAnimation(fromXY, toXY, fromXY, toXY,
                                             Animation.RELATIVE_TO_SELF, 0.5f,
                                             Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(duration);
        return scale;
    }
    
    private Animation createRandomScale() {
        float fromXY = 1.5f;
        // When randomBelow(2) returns 0 both ends are 1.5, and the zero duration below turns the
        // scale into a static 1.5 enlargement rather than a zoom.
        float toXY = (AppUtils.randomBelow(2) == 0) ? 1.5f : 1.0f;
        int duration = (toXY == fromXY) ? 0 : 4000;
        return createScale(fromXY, toXY, duration);
    }
    
    private Animation createTranslate(AnchorPosition anchor) {
        float fromX, fromY;
        switch (anchor) {
            case TL_Center:
                fromX = -30;
                fromY = -30;
                break;
            case TR_Center:
                fromX = 30;
                fromY = -30;
                break;
            case BL_Center:
                fromX = -30;
                fromY = 30;
                break;
            case BR_Center:
                fromX = 30;
                fromY = 30;
                break;
            case Left_Center:
                fromX = -30;
                fromY = 0;
                break;
            case Right_Center:
                fromX = 30;
                fromY = 0;
                break;
            // Unreachable while all six constants are listed above; it keeps fromX and fromY
            // definitely assigned.
            default:
                fromX = 0;
                fromY = 0;
                break;
        }
        
        // Offsets are absolute pixels, so the view slides 30 px in from the chosen side or corner
        // to its laid-out place; for example, BR_Center starts at (30, 30).
        Animation translate = new TranslateAnimation(fromX, 0, fromY, 0);
        translate.setDuration(4000);
        return translate;
    }
    
    public Animation createRandomTranslate() {
        return createTranslate(AnchorPosition.random());
    }
    
    public void startAnimations(View target) {
        if (target == null) {
            return;
        }
        
        Animation fadeIn    = createFadeIn();
        Animation scaleInOut= createRandomScale();
        Animation pan       = createRandomTranslate();
        // Passing false lets each child keep its own timing and interpolator, so only the fade
        // decelerates. The fill flags hold the first frame before the start and the last frame
        // after the end.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setFillBefore(true);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        
        if (fadeIn != null) {
            animationSet.addAnimation(fadeIn);
        }
        if (scaleInOut != null) {
            animationSet.addAnimation(scaleInOut);
        }
        if (pan != null) {
            animationSet.addAnimation(pan);
        }
        target.startAnimation(animationSet);
    }
    
}
