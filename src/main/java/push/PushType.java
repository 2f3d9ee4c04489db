/*
 * Builds SharedPreferences keys by prefixing the constant name; PushId's key holds the last push
 * id acted on.
 */
package push;

public enum PushType {

   PushId;

   public String getPreferenceKey(){

      return "com.quavofen.push." + name();
   }

}
