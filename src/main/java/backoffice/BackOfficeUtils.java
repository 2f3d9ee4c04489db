/*
 * Wraps KeyLookup.lookup so that a null or empty key returns null without calling it.
 */
package backoffice;

import android.text.TextUtils;

import common.store.KeyLookup;

public class BackOfficeUtils {

    public static String lookup(String key){
        if (TextUtils.isEmpty(key))
            return null;

        return KeyLookup.lookup(key);
    }

}
