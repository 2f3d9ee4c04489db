/*
 * Value holder pairing a sound's display name with its location as a Uri.
 */
package com.quavofen.libemdr3;

import android.net.Uri;

public class SoundSource {
    private Uri uri;
    private String name;

    SoundSource(Uri uri, String name, String md5, String contentType) {
        this.uri = uri;
        this.name = name;
    }

    SoundSource(String fname, String name)
    {
        // Parses the file name string into a Uri; getUriString returns an empty string when the
        // uri is null.
        this.uri = Uri.parse(fname);
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public Uri getUri() {
        return this.uri;
    }

    public String getUriString() {
        if (this.uri == null) {
            return "";
        }
        return this.uri.toString();
    }


}
