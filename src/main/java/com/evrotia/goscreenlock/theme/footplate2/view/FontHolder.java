package com.evrotia.goscreenlock.theme.footplate2.view;

import android.graphics.Typeface;

/**
 * The typeface shared by the game's texts.
 */
public final class FontHolder {
    public static Typeface typeface;
}
