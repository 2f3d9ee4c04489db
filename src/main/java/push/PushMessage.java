/*
 * Parses downloaded push text into a message holding an id, a target package, an image URL, and an
 * English and a Japanese title and description. The title and description getters return the
 * Japanese text when LocaleUtils reports the Japan country code, and English otherwise. The id is
 * kept as text and converted to a number on demand by getId.
 */
package push;

import android.content.Context;
import android.text.TextUtils;

import com.quavofen.mylib.android.AppUtils;
import com.quavofen.mylib.android.LocaleUtils;

public class PushMessage {

   /**
    * The constant names are the exact keys expected left of '=' in the push text.
    */
   enum PushField {
      id,
      targetPackage,
      urlImg,
      titleEng,
      descriptionEng,
      titleJpn,
      descriptionJpn
   }

   private String pushId;
   private String targetPackage;
   private String imageUrl;
   private String titleEng;
   private String descriptionEng;
   private String titleJpn;
   private String descriptionJpn;

   /**
    * Private, so instances come only from parse, with every field already non-null.
    */
   private PushMessage(String id, String targetPackage, String imageUrl, String titleEng, String descriptionEng, String titleJpn, String descriptionJpn) {

      pushId = id;
      this.targetPackage = targetPackage;
      this.imageUrl = imageUrl;
      this.titleEng = titleEng;
      this.descriptionEng = descriptionEng;
      this.titleJpn = titleJpn;
      this.descriptionJpn = descriptionJpn;
   }

   /**
    * parses exactly seven key=value lines, one for each field, into a message
    *
    * @return PushMessage, or null if the content is invalid
    */
   public static PushMessage parse(String content) {

      if (TextUtils.isEmpty(content)) {
         AppUtils.logDebugTagged("DebugSA/push", "content null");
         return null;
      }

      String[] rows;
      String[] pair;

      String id;
      String targetPackage;
      String url;
      String titleEng;
      String descriptionEng;
      String titleJpn;
      String descriptionJpn;

      id = null;
      targetPackage = null;
      url = null;
      titleEng = null;
      descriptionEng = null;
      titleJpn = null;
      descriptionJpn = null;

      rows = content.split("\n");

      // String.split drops trailing empty strings, so a final newline still counts as seven rows.
      // A blank line in the middle makes eight and fails. Since all seven fields are required, a
      // duplicated key leaves another one missing and also fails.
      if (rows.length != 7) {
         AppUtils.logDebugTagged("DebugSA/push", "content length=" + rows.length);
         return null;
      }

      for (int i = 0; i < rows.length; i++) {

         // Limit 2 keeps any further '=' inside the value: "urlImg=a=b" yields the key urlImg and
         // the value "a=b".
         pair = rows[i].split("=", 2);

         // A row without '=' is skipped, which leaves a field null and fails the check below.
         if (pair.length < 2)
            continue;

         if (PushField.id.name().equals(pair[0]))
            id = pair[1];

         else if (PushField.targetPackage.name().equals(pair[0]))
            targetPackage = pair[1];

         else if (PushField.urlImg.name().equals(pair[0]))
            url = pair[1];

         else if (PushField.titleEng.name().equals(pair[0]))
            titleEng = pair[1];

         else if (PushField.descriptionEng.name().equals(pair[0]))
            descriptionEng = pair[1];

         else if (PushField.titleJpn.name().equals(pair[0]))
            titleJpn = pair[1];

         else if (PushField.descriptionJpn.name().equals(pair[0]))
            descriptionJpn = pair[1];
      }

      // An empty value such as "titleJpn=" counts as present; only a missing key rejects the
      // content.
      if (id == null || targetPackage == null || url == null || titleEng == null || descriptionEng == null || titleJpn == null || descriptionJpn == null)
         return null;

      PushMessage message = new PushMessage(id, targetPackage, url, titleEng, descriptionEng, titleJpn, descriptionJpn);

      AppUtils.logDebugTagged("DebugSA/push", "success: " + message.toString());

      return message;
   }

   /**
    * @return description message
    */
   public String getDescription(Context context) {

      if (LocaleUtils.getCountry(context) == LocaleUtils.CountryCode.Jp)
         return descriptionJpn;

      return descriptionEng;
   }

   /**
    * @return id as int, 0 if it is not a number
    */
   public int getId() {

      // With the default stored id of 0, an id of 0 is never considered new by
      // PushNotifier.isNewPush.
      if (TextUtils.isEmpty(pushId))
         return 0;

      try {
         return Integer.parseInt(pushId);
      } catch (NumberFormatException exc) {
         return 0;
      }
   }

   @Override
   /**
    * @return debug info
    */
   public String toString() {

      // Used in the success log of parse.
      return targetPackage + " " + titleEng;
   }

   /**
    * @return target package
    */
   public String getTargetPackage() {

      return targetPackage;
   }

   /**
    * @return title
    */
   public String getTitle(Context context) {

      if (LocaleUtils.getCountry(context) == LocaleUtils.CountryCode.Jp)
         return titleJpn;

      return titleEng;
   }

   /**
    * @return url of image
    */
   public String getImageUrl() {

      return imageUrl;
   }
}
