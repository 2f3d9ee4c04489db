// Stand-in for com.google.android.gms.ads.AdSize (play-services-ads 19.x, not served): the two sizes the app asks for.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** A smart banner's height follows the screen; a phone gets 50 dp. */
    public int getHeightInPixels(Context context) {
        int dp = height > 0 ? height : 50;
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
