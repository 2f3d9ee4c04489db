/*
 * Downloads a plain-text key=value configuration for a package and stores its values in an array
 * indexed by ConfigKey ordinal, then reports the outcome as broadcasts. check calls fetchData,
 * which runs loadBackOffice and then parseContent. It then compares the app version with the
 * downloaded one and tests the blocked action. It sends the intent action of the first case that
 * applies: error, version, blocked or success. Action strings are set through the setters before
 * check, and a null action sends nothing. Settings persist across fetches, so a key absent from a
 * later download keeps its earlier value.
 */
package backoffice;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.quavofen.mylib.android.AppUtils;

import common.store.BackOfficeKeyStore;
import common.store.KeyLookup;

public class BackOfficeChecker {

   /**
    * One slot per ConfigKey, indexed by ordinal; a slot stays null until a line with that exact
    * key name has been parsed.
    */
   private String[] settings;
   /**
    * Raw text of the last download, null or empty when the fetch failed.
    */
   private String content;
   private String versionAction;
   private String blockedAction;
   private String successAction;
   private String errorAction;

   private static final String TAG = "DebugSA/ProcBackOffice";
   private static final String PSH_MIDDLE = "psh";
   private static final String PSH_POSTFIX = ".txt";

   private static final String DEV_SC_PATH = "vers/";
   private static final String CloudPshUrl = "psh/";


   /**
    * Constant names must equal the text left of '=' exactly, case included; lookups always go
    * through ordinal(), so the array stays consistent if constants are reordered.
    */
   public enum ConfigKey {

      version,
      download,
      msgMain,
      msgExtra,
      amode10,
      amode11,
      amode12,
      amode20,
      amode21,
      amode22,
      amode30,
      amode31,
      amode32,
      amode40,
      amode41,
      amode42,
      amode43,
      amode44,
      amode45,
      amode46,
      amode47,
      amode48,
      amode49,
      shiftKey,
      iab,
      appPubKey,
      sku01,
      sku02,
      sku03,
      availablePaidVersion,
      wallPaperAmazon,
      psh;

      /**
       * Sizes the settings array.
       */
      public static final int valueCount = ConfigKey.values().length;
   }


   public BackOfficeChecker() {
      settings = new String[ConfigKey.valueCount];
   }


   /**
    * Returns false if the app's major is lower than the downloaded one, or if the majors match and
    * its minor is lower. Example: app "1.9.3" against cloud "1.10" gives 1 == 1 and then 9 < 10,
    * so false; app "2.0" against "1.10" gives true. With a major-only cloud value such as "2",
    * only majors are compared.
    */
   private boolean isVersionSupported(String version) {

      try {

         if (version == null) {

            Log.e(TAG, "Version null");
            return false;
         }

         String[] arr;
         arr = version.split("\\.");

         // A version without a dot, such as "3", is rejected rather than compared.
         if(arr.length < 2){

            Log.e(TAG, "Version error: " + version);
            return false;
         }

         // If no version was downloaded, split on null throws; the catch below turns that into
         // false, as it does for non-numeric parts.
         String[] cloud = settings[ConfigKey.version.ordinal()].split("\\.");
         int appMajor = Integer.parseInt(arr[0]);
         int cloudMajor = Integer.parseInt(cloud[0]);

         // major, then minor, each compared as a number (1.10 is newer than 1.9); ignore patch version (arr[2])

         if(appMajor < cloudMajor || (appMajor == cloudMajor && cloud.length > 1 && Integer.parseInt(arr[1]) < Integer.parseInt(cloud[1]))){

            Log.e(TAG, "Version app="+version+ " cloud="+settings[ConfigKey.version.ordinal()]);
            return false;
         }

      } catch (Exception exc) {
         Log.e(TAG, "Version exception");
         exc.printStackTrace();
         return false;
      }

      return true;
   }

   private static String lookupValue(BackOfficeKeyStore.Key key){

      return BackOfficeKeyStore.getValue(key);
   }

   private String getDownloadMessage() {

      return settings[ConfigKey.download.ordinal()];
   }

   private String getBlockedAction() {

      return blockedAction;
   }

   private boolean isBlocked() {

      if (!TextUtils.isEmpty(getBlockedAction()))
         return true;

      return false;
   }

   /**
    * Splits on every '=' with limit -1 so trailing empty pieces survive, then rejoins the pieces
    * after the first with '=' so a value may contain '='. Example: "download=a=b=" splits into
    * [download, a, b, ""] and stores "a=b=". Lines without '=' and unknown names are ignored. A
    * repeated key overwrites the earlier value, and "msgMain=" stores "".
    */
   private void parseLine(String line) {

      String part[];

      part = line.split("=", -1);

      if (part.length < 2)
         return;

      for (ConfigKey key : ConfigKey.values()) {

         if (part[0].equals(key.name())) {

            int i;

            // Starts from "" so the appends below do not build on a previous value or the string
            // "null".
            settings[key.ordinal()] = "";

            for (i = 1; i < part.length; i++) {

               String str;
               str = part[i];

               if(i== 1)
                  settings[key.ordinal()] += str;
               else
                  settings[key.ordinal()] += "=" + str;
            }
         }
      }
   }

   /**
    * parse received info
    */
   private void parseContent(String content) {

      String line[];
      int i;

      if (TextUtils.isEmpty(content))
         return;

      // Lines break only at '\n', so a '\r' before it stays at the end of the value.
      line = content.split("\n");

      for (i = 0; i < line.length; i++) {
         parseLine(line[i]);
      }
   }

   /**
    * Resolves the key to a URL through BackOfficeKeyStore and downloads its text. Returns null
    * when the key has no URL, otherwise whatever fetchUrlText returns.
    */
   public static String fetchValue(BackOfficeKeyStore.Key key, String encoding){

      String url;

      url = lookupValue(key);

      if (url == null)
         return null;

      return AppUtils.fetchUrlText(url, encoding);
   }

   private void setContent(String content) {

      this.content = content;
   }

   /**
    * Returns true only when the fetch succeeds, the version passes and no blocked action is set.
    * Each failure sends at most one broadcast and stops there.
    */
   public boolean check(Context context, String targetPackage, String appVersion,String topText){

      if (fetchData(targetPackage) == false) {

         Log.e(TAG, "Cannot retrieve data from cloud: " + targetPackage);

         if (getErrorAction() != null) {

            context.sendBroadcast(new Intent(getErrorAction()));
         }

         return false;
      }

      if (isVersionSupported(appVersion) == false) {

         Log.e(TAG, "Version different");

         if (getVersionAction() != null) {

            String message;

            message = topText;

            // The download text is appended after a "</ br> " separator only when that key was
            // received. The combined text travels in the "backOfficeText" extra.
            if(getDownloadMessage() != null){

               message += "</ br> " + getDownloadMessage();
            }

            Intent intent = new Intent(getVersionAction());

            intent.putExtra("backOfficeText", message);
            context.sendBroadcast(intent);
         }

         return false;
      }

      if(isBlocked()){

         context.sendBroadcast(new Intent(getBlockedAction()));
         return false;
      }

      if (getSuccessAction() != null) {

         context.sendBroadcast(new Intent(getSuccessAction()));
      }

      return true;
   }

   public String getVersionAction() {
      return versionAction;
   }

   public String getErrorAction() {
      return errorAction;
   }

   public String getSuccessAction() {
      return successAction;
   }

   public String getContent() {
      return content;
   }

   /**
    * Returns null for a key that was never received, and also when key is null, because the
    * resulting exception is caught.
    */
   public String getSetting(ConfigKey key) {

      try {
         return settings[key.ordinal()];

      } catch (Exception exc) {
         exc.printStackTrace();
      }

      return null;
   }

   /**
    * The default file name is "psh" + 1 + ".txt", i.e. "psh1.txt", under the "psh/" folder.
    * Otherwise the downloaded psh value is used as the file name, and null is returned when it is
    * absent or empty.
    */
   public String getPshUrl(boolean isDefault){

      String appPsh;

      if (isDefault)
         return KeyLookup.getBaseUrl() + CloudPshUrl + PSH_MIDDLE + 1 + PSH_POSTFIX;

      appPsh = getSetting(ConfigKey.psh);

      if (TextUtils.isEmpty(appPsh))
         return null;

      return KeyLookup.getBaseUrl() + CloudPshUrl + appPsh;
   }

   /**
    * True only for a nonzero integer. "0", an absent value or a non-numeric value such as "yes"
    * give false.
    */
   public boolean hasPaidVersion(){

      try{

         String str;

         str = settings[ConfigKey.availablePaidVersion.ordinal()];

         if(str != null && Integer.parseInt(str) != 0){

            return true;
         }

      }catch (Exception exc){

         exc.printStackTrace();
      }

      return false;
   }

   /**
    * An empty or failed download returns false without clearing earlier settings.
    */
   public boolean fetchData(String packageName){

      loadBackOffice(packageName);

      if(TextUtils.isEmpty(getContent()))
         return false;

      parseContent(getContent());
      return true;
   }

   public String loadBackOffice(String packageName){

      String url;

      // Spaces are removed from the package name, so "my app" becomes base + "vers/myapp.txt". A
      // null packageName throws here.
      url = KeyLookup.getBaseUrl() + DEV_SC_PATH + packageName.replace(" ", "") + ".txt";
      AppUtils.logDebugMessage("BackOfficeUrl=" + url);

      setContent(AppUtils.fetchUrlText(url, "UTF-8"));

      return getContent();
   }

   public void setSuccessAction(String successAction){

      this.successAction = successAction;
   }

   public void setVersionAction(String versionAction){

      this.versionAction = versionAction;
   }

   public void setErrorAction(String errorAction){

      this.errorAction = errorAction;
   }
}
