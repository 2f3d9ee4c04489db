// Stand-in for android-gif-drawable's pl.droidsonroids.gif.GifDrawableInit (its native decoder does not load on the JVM).
package pl.droidsonroids.gif;

import android.content.res.Resources;

import java.io.IOException;

public abstract class GifDrawableInit<T extends GifDrawableInit<T>> {
    Resources resources;
    int resourceId;

    @SuppressWarnings("unchecked")
    public T from(Resources resources, int resourceId) {
        this.resources = resources;
        this.resourceId = resourceId;
        return (T) this;
    }

    public GifDrawable build() throws IOException {
        return new GifDrawable(resources, resourceId);
    }
}
