/*
 * Keeps static tables of theme drawable resource ids and resource names.
 */
package com.taltero.persian.keyboard.utils;

import com.taltero.persian.keyboard.R;

public class ThemesImages {

    /**
     * imageId, colorId and payedThemes each hold six drawables, one per theme in order.
     */
    public static int[] imageId = {R.drawable.theme_1,
            R.drawable.theme_2, R.drawable.theme_3,
            R.drawable.theme_4, R.drawable.theme_5,
            R.drawable.theme_6};
    public static int[] colorId = {R.drawable.color_theme1,
            R.drawable.color_theme2, R.drawable.color_theme3,
            R.drawable.color_theme4, R.drawable.color_theme5,
            R.drawable.color_theme6};
    public static int[] payedThemes = {R.drawable.p_theme1,
            R.drawable.p_theme2, R.drawable.p_theme3,
            R.drawable.p_theme4, R.drawable.p_theme5,
            R.drawable.p_theme6};
    /**
     * Combines the color, image and background groups of six into 18 entries. The first six equal
     * colorId and the next six equal imageId, but the last six are the p_theme_bg backgrounds, not
     * payedThemes.
     */
    public static int[] themeBgIds = {R.drawable.color_theme1,
            R.drawable.color_theme2, R.drawable.color_theme3,
            R.drawable.color_theme4, R.drawable.color_theme5,
            R.drawable.color_theme6, R.drawable.theme_1,
            R.drawable.theme_2, R.drawable.theme_3,
            R.drawable.theme_4, R.drawable.theme_5,
            R.drawable.theme_6, R.drawable.p_theme_bg1,
            R.drawable.p_theme_bg2, R.drawable.p_theme_bg3,
            R.drawable.p_theme_bg4, R.drawable.p_theme_bg5,
            R.drawable.p_theme_bg6};

    /**
     * Runs in parallel with themeBgIds, so entry i names the resource at themeBgIds[i]. For
     * example, index 7 is "theme_2" here and R.drawable.theme_2 there. Both arrays must change
     * together to keep this match.
     */
    public static String[] themeBgImages = {"color_theme1", "color_theme2", "color_theme3", "color_theme4"
            , "color_theme5", "color_theme6", "theme_1", "theme_2",
            "theme_3", "theme_4", "theme_5", "theme_6", "p_theme_bg1"
            , "p_theme_bg2", "p_theme_bg3", "p_theme_bg4",
            "p_theme_bg5", "p_theme_bg6"};

}
