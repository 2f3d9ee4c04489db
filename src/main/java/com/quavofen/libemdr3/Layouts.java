package com.quavofen.libemdr3;

/**
 * The session screen's layout ids, read from the generated R.
 */
public final class Layouts {
    public static final int layoutMain = R.layout.session_main;
    public static final int layoutAlt = R.layout.session_main;
}
