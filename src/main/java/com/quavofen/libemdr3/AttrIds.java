/*
 * Holds integer resource IDs: three drawable IDs written as literals and two array IDs taken from
 * the generated R class.
 */
package com.quavofen.libemdr3;

public final class AttrIds {
    public static final int firstDrawableId=2130903044;

    public static final int secondDrawableId=2130903053;

    public static final int thirdDrawableId=2130903054;
    public static final int randomTextArray = R.array.randomTextArray;
    public static final int bgmSoundNames = R.array.bgmSoundNames;
}
