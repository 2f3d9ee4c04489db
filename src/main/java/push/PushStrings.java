/*
 * String resource ids that PushNotifier reads for the dialog title and its OK and cancel buttons.
 */
package push;

public final class PushStrings {

   public static final int dialogTitle;
   public static final int okButtonText;
   public static final int cancelButtonText;

   static {

      dialogTitle = 2131755282;
      okButtonText = 2131755254;
      cancelButtonText = 2131755255;
   }
}
