package com.evrotia.goscreenlock.theme.footplate2.view;

/**
 * Panel choices: 0 start or restart, 1 revive, 2 share, 3 close.
 */
public interface GameListener {
    public void onChoice(int choice);
}
