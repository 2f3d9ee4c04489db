package com.quavofen.libemdr3;

/**
 * The session screen's layout ids, read from the generated R.
 */
public final class Layouts {
}
