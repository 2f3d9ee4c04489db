/*
 * Base for photo sources: a subclass's load fills photos and result asynchronously and reports
 * through listener, while next, previous and getPhoto walk the list with a wrapping cursor.
 */
package com.quavofen.mylibwallpaper.image;

import android.content.Context;

import java.util.ArrayList;

public abstract class ImageSource {
// ======== Members ==========
    protected LoadResult result;
    protected ArrayList<PhotoEntry> photos = new ArrayList<>();
    protected RetrieveListener listener = null;
    private int index = 0;
    private Context context;

// ======== Methods ==========
    public ImageSource(Context context) {
        this.context = context;
    }

    public Context getContext() { return context; }

    public PhotoEntry next() {
        // Wraps forward: with 3 photos, index 2 becomes 3 and resets to 0.
        if (++index >= photos.size()) {
            index = 0;
        }

        return getPhoto(index);
    }

    public PhotoEntry previous() {
        // Wraps backward from 0 to size - 1, for example 2 for 3 photos.
        if (--index < 0) {
            index = photos.size() - 1;
        }

        return getPhoto(index);
    }

    public PhotoEntry getPhoto(int aIndex) {
        if (photos == null) {
            return null;
        }

        if (photos.size() <= 0) {
            return null;
        }

        // A source can refuse the lookup while it reloads; FlickrSource starts its fetch here.
        if (needsRefresh()) {
            return null;
        }

        int i = 0;
        // An out-of-range index falls back to the first photo.
        if (aIndex >= 0 && aIndex < photos.size()) {
            i = aIndex;
        }
        return photos.get(i);
    }

    protected boolean needsRefresh() {
        return false;
    }

    public abstract boolean load(RetrieveListener listener);

    // ======== Status Methods ==========
    public enum LoadStatus {
        Unknown,
        Ok,
        ConnectionNG,
        UrlError,
        IOException,
        StatusErr,
        DecodeErr,
    }
}
