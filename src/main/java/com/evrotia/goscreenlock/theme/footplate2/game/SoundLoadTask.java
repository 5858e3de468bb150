package com.evrotia.goscreenlock.theme.footplate2.game;

/**
 * Loads the sounds of a DataManager away from the UI thread.
 */
final class SoundLoadTask extends Thread {
    private final DataManager manager;

    SoundLoadTask(DataManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.loadSounds();
    }
}
