package com.evrotia.goscreenlock.theme.footplate2.util;

/**
 * Screen size in pixels and the scale factors against the 720x1280 design.
 */
public final class ScaleConstants {
    public static int width;
    public static int height;
    public static int statusBarHeight;
    public static int touchSlop;
    public static float scaleX = 1.0F;
    public static float scaleY = 1.0F;
    public static float density = 1.0F;
}
