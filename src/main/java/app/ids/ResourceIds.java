/*
 * Exposes two view ids from the generated R class as constants.
 */
package app.ids;

/**
 * Useful resource ids
 *
 */
public final class ResourceIds {

    public static final int firstResourceId = R.id.tab_first_9348;
    public static final int secondResourceId = R.id.tab_second_9348;
}
