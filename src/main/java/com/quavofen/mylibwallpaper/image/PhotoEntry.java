/*
 * Holds one photo's URL, built from a title and a URL or parsed from a "title,url" text line.
 */
package com.quavofen.mylibwallpaper.image;

public class PhotoEntry {
// ======== Members ==========
    public String url;

// ======== Methods ==========
    public PhotoEntry(String aTitle, String aUrl) {

        url = aUrl;
    }

    public PhotoEntry(String aLine) {
        parse(aLine);
    }

    public void parse(String aLine) {
        try {
            String[] parts = aLine.split(",");
            // Only the second field is kept: "a,b,c" gives "b", and a line without a comma gives
            // null.
            if (parts.length >= 2) {
                String title = parts[0];     // Probably we don't need that
                url = parts[1];
            } else {
                url = null;
            }
        } catch (Exception e) {
            url = null;
            e.printStackTrace();
        }
    }
}
