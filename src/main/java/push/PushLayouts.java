/*
 * Layout resource id that PushNotifier inflates as the custom view of the push dialog.
 */
package push;

public final class PushLayouts {

   public static final int customLayout;

   static {
      customLayout = 2131493089;
   }
}
