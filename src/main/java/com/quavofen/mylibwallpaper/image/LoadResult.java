/*
 * Outcome of a source load: a status, plus the Flickr page count and photo total when the status
 * is Ok.
 */
package com.quavofen.mylibwallpaper.image;

public class LoadResult {
// ======== Members ==========
    ImageSource.LoadStatus status;

    int pages; // total # of pages found by flickr
    int total;

// ======== Methods ==========
    public LoadResult() {
        this(ImageSource.LoadStatus.Unknown);
    }

    /**
     * Status-only results, used for failures, report zero pages and zero photos.
     */
    public LoadResult(ImageSource.LoadStatus aStatus) {
        setStatus(aStatus);
        pages = 0;
        total = 0;
    }

    public LoadResult(int aSize, int aPages, int aTotal) {
        setStatus(ImageSource.LoadStatus.Ok);
        pages = aPages;
        total = aTotal;
    }

    private void setStatus(ImageSource.LoadStatus aStatus) {
        this.status = aStatus;
    }

    public ImageSource.LoadStatus getStatus() {
        return status;
    }

    @Override
    public String toString() {
        String s;
        // Logs as the photo total on success and otherwise as the status name, for example
        // "DecodeErr".
        if (getStatus() == ImageSource.LoadStatus.Ok)
            s = "# of pics: " + total;
        else
            s = getStatus().name();
        return s;
    }
}
