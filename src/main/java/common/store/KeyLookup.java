package common.store;

/**
 * Maps a back-office key to its URL. Every URL lies under one base address, getBaseUrl().
 */
public class KeyLookup {
    /**
     * The back office's https address; the JVM property backoffice.server (read at each call, default
     * https://appserver.example) points it at another machine.
     */
    public static String getBaseUrl() {
        return System.getProperty("backoffice.server", "https://appserver.example") + "/appManager/";
    }

    /**
     * The key names a file under the base address; an unknown key gives null.
     */
    public static String lookup(String key) {
        for (BackOfficeKeyStore.Key value : BackOfficeKeyStore.Key.values()) {
            if (value.name().equals(key)) {
                return getBaseUrl() + value.getPath();
            }
        }
        return null;
    }
}
