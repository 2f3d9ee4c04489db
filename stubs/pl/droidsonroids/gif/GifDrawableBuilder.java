// Stand-in for android-gif-drawable's pl.droidsonroids.gif.GifDrawableBuilder (its native decoder does not load on the JVM).
package pl.droidsonroids.gif;

public class GifDrawableBuilder extends GifDrawableInit<GifDrawableBuilder> {
}
