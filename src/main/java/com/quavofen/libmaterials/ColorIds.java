package com.quavofen.libmaterials;

/**
 * Colour ids of the dialogs, read from the generated R.
 */
public final class ColorIds {
    public static final int material_blue_grey_lighten_5 = R.color.material_blue_grey_lighten_5;
    public static final int material_blue_grey_lighten_3 = R.color.material_blue_grey_lighten_3;
    public static final int material_blue_grey_lighten_2 = R.color.material_blue_grey_lighten_2;
    public static final int material_blue_grey_darken_2 = R.color.material_blue_grey_darken_2;
    public static final int material_blue_grey_darken_3 = R.color.material_blue_grey_darken_3;
    public static final int material_blue_grey_darken_5 = R.color.material_blue_grey_darken_5;
    public static final int material_blue_lighten_1 = R.color.material_blue_lighten_1;
    public static final int material_blue_darken_2 = R.color.material_blue_darken_2;
    public static final int material_green_lighten_1 = R.color.material_green_lighten_1;
    public static final int material_green_darken_2 = R.color.material_green_darken_2;
    public static final int material_cool_grey_lightest = R.color.material_cool_grey_lightest;
    public static final int material_cool_grey_darken_4 = R.color.material_cool_grey_darken_4;
    public static final int selected_item_light = R.color.selected_item_light;
    public static final int selected_item_dark = R.color.selected_item_dark;
}
