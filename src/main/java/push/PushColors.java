/*
 * Color resource ids that PushNotifier passes to getColorCompat for the button color and the
 * default message color.
 */
package push;

public final class PushColors {

   public static final int defaultTextColor;
   public static final int accentColor;

   static {

      defaultTextColor = 2131099785;
      accentColor = 2131099990;
   }
}
