/*
 * Holds layout IDs written as integer literals and menu IDs taken from the generated R class;
 * validationMenu and timeServiceMenu both point at the same help menu.
 */
package com.quavofen.libemdr3;

public final class LayoutIds {
    public static final int layoutIdA=2131558402;

    public static final int layoutIdB=2131558405;

    public static final int layoutIdC=2131558406;

    public static final int layoutIdD=2131558407;
    public static final int dataList = R.menu.data_list;
    public static final int validationMenu = R.menu.help;
    public static final int timeServiceMenu = R.menu.help;
    public static final int mainMenu = R.menu.main;
}
