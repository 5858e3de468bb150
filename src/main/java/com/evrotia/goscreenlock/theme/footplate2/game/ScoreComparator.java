package com.evrotia.goscreenlock.theme.footplate2.game;

import java.util.Comparator;

/**
 * Orders scores from the highest down.
 */
final class ScoreComparator implements Comparator<Integer> {
    @Override
    public int compare(Integer first, Integer second) {
        return second.compareTo(first);
    }
}
