/*
 * Names back-office files by enum key; getValue hands the key's name to KeyLookup.lookup, which
 * matches it back to the constant and returns the base URL plus its path.
 */
package common.store;

/**
 * The back-office values that are fetched by key.
 */
public class BackOfficeKeyStore {
    public enum Key {
        MaterialImage02("material/images02.txt"),
        HouseMessage("material/housemsg1.txt");

        private final String path;

        Key(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }

    public static String getValue(Key key) {
        return KeyLookup.lookup(key.name());
    }
}
