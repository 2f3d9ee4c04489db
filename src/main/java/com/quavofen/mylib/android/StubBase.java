/*
 * execute never returns normally, because throw null raises a NullPointerException on each call.
 */
package com.quavofen.mylib.android;

public class StubBase {
    public void execute() { throw null; }
}
