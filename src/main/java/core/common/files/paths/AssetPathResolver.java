package core.common.files.paths;

import android.text.TextUtils;

/**
 * Turns an asset-relative path into the absolute URI of the asset.
 */
public class AssetPathResolver {
    public static final String ASSET_ROOT = "file:///android_asset/";

    /**
     * A null or empty path has no asset and is returned as it is.
     */
    public static String lookup(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        return ASSET_ROOT + path;
    }
}
