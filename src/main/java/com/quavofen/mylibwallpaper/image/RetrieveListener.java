/*
 * Receives a load's outcome; the shown sources call it from onPostExecute.
 */
package com.quavofen.mylibwallpaper.image;

public interface RetrieveListener {
    public void onRetrieveComp(LoadResult result);
}
