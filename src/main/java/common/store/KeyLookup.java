package common.store;

/**
 * Maps a back-office key to its URL. Every URL lies under one base address, BASE_URL, so a proxy
 * setting for its host points them all at another machine.
 */
public class KeyLookup {
    public static final String BASE_URL = "http://appserver.example/appManager/";

    /**
     * The key names a file under the base address; an unknown key gives null.
     */
    public static String lookup(String key) {
        for (BackOfficeKeyStore.Key value : BackOfficeKeyStore.Key.values()) {
            if (value.name().equals(key)) {
                return BASE_URL + value.getPath();
            }
        }
        return null;
    }
}
