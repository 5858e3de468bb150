package com.evrotia.goscreenlock.theme.footplate2.game;

/**
 * Gives the scene sound codes (tens: group, units: sound) in turn, one note per tile.
 */
public final class SoundPicker {
    private static int index = 0;

    public static synchronized int nextSoundCode() {
        int code = (index / 7) * 10 + index % 7;
        index = (index + 1) % 21;
        return code;
    }
}
