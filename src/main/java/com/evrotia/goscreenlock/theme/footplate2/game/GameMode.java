/*
 * The three game modes; the views index their per-mode arrays by ordinal, so the order here
 * matters.
 */
package com.evrotia.goscreenlock.theme.footplate2.game;

public enum GameMode {
    CLASSIC, ARCADE, ZEN
}
