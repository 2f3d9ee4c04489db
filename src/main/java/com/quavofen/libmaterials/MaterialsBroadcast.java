package com.quavofen.libmaterials;

/**
 * The broadcast MaterialsRepository sends once the served image has arrived, with the extra
 * "intentKeyBackofficeRetrieve" = 1001.
 */
public interface MaterialsBroadcast {
    String ACTION_BACKOFFICE_RETRIEVE = "com.quavofen.libmaterials.ACTION_BACKOFFICE_RETRIEVE";
}
