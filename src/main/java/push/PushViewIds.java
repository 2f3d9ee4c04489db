/*
 * View ids that PushNotifier looks up in the inflated push layout for the image button and the
 * message text.
 */
package push;

public final class PushViewIds {

   public static final int iconButtonId;
   public static final int messageTextId;

   static {
      iconButtonId  = 2131296582;
      messageTextId = 2131296979;
   }
}
