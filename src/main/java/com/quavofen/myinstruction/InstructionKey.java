/*
 * Its names are the argument keys IntroFragment reads from its bundle.
 */
package com.quavofen.myinstruction;

public enum InstructionKey {
    InstructionLayout,
    InstructionPref
}
