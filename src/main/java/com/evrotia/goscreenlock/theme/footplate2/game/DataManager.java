/*
 * Plays the game's short sound effects from a SoundPool that is shared as one instance and limited
 * to three streams at once. Creating the pool starts a SoundLoadTask. loadSounds loads the four
 * interface sounds and then three groups of seven scene sounds, keeping the pool's sound IDs in
 * arrays shaped like the resource tables. The play methods look up those IDs and play only while
 * GameInfo.soundOn is set. releaseInstance frees the pool, so the next getInstance builds and
 * loads a fresh one.
 */
package com.evrotia.goscreenlock.theme.footplate2.game;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.evrotia.goscreenlock.theme.footplate2.R;

public final class DataManager extends SoundPool {
    private static DataManager instance;
    /**
     * Resource IDs in three groups of seven; playScoreSound picks one by group and index within
     * the group.
     */
    private int[][] sceneSounds = new int[][]{{R.raw.sound_a, R.raw.sound_b,
            R.raw.sound_c, R.raw.sound_d, R.raw.sound_e, R.raw.sound_f, R.raw.sound_g}, {R.raw.sound_h, R.raw.sound_i,
            R.raw.sound_j, R.raw.sound_k, R.raw.sound_l, R.raw.sound_m, R.raw.sound_n}, {R.raw.sound_o, R.raw.sound_p,
            R.raw.sound_q, R.raw.sound_r, R.raw.sound_s, R.raw.sound_t, R.raw.sound_u}};

    private int[] uiSounds = new int[]{R.raw.tick, R.raw.error_piano,
            R.raw.camera, R.raw.cheer};

    /**
     * Pool sound IDs returned by load, in the same shape as the resource tables; each group's
     * array is created only when loadSounds reaches that group.
     */
    private int[][] loadedScenes = new int[this.sceneSounds.length][];
    private int[] loadedUi = new int[this.uiSounds.length];

    private Context context;

    private DataManager(Context context) {
        // 设置最大播放个数
        super(3, AudioManager.STREAM_MUSIC, 0);
        this.context = context;
        new SoundLoadTask(this).start();
    }

    public static DataManager getInstance(Context context) {
        // The context is used only on first creation; later calls return the existing pool
        // whatever context they pass.
        if (instance == null) {
            instance = new DataManager(context);
        }

        return instance;
    }

    public static void releaseInstance() {
        if (instance != null) {
            instance.release();
            instance = null;
        }
    }

    public final void loadSounds() {
        try {
            int i;
            int j;
            for (i = 0; i < this.uiSounds.length; i++) {
                // load returns the pool sound ID that play needs, which differs from the resource
                // ID.
                this.loadedUi[i] = load(this.context, this.uiSounds[i], 1);
            }

            for (i = 0; i < this.sceneSounds.length; i++) {
                this.loadedScenes[i] = new int[this.sceneSounds[i].length];

                for (j = 0; j < this.sceneSounds[i].length; j++) {
                    this.loadedScenes[i][j] = load(this.context,
                            this.sceneSounds[i][j], 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放声音
     */
    private void playSound(int soundID) {
        // 根据声音设置判断是否开启声音
        if (GameInfo.soundOn) {
            // 播放声音
            play(soundID, 0.5f, 1f, 1, 0, 1f);
        }
    }

    /**
     * 播放按键声音
     */
    public final void playScoreSound() {
        // 编码：十位为组，个位为组内序号
        int soundCode = SoundPicker.nextSoundCode();

        // For example, code 12 plays group 1, sound 2. Negative codes play nothing, and
        // out-of-range codes, or a group the load thread has not filled yet, are dropped.
        if (soundCode >= 0) {

            int sound = soundCode % 10;
            int group = soundCode / 10;

            if (group < 0 || group >= loadedScenes.length || loadedScenes[group] == null || sound < 0 || sound >= loadedScenes[group].length) {
                return;
            }
            playSound(loadedScenes[group][sound]);
        }
    }

    /**
     * The UI indexes follow the order of uiSounds: 0 tick, 1 error, 2 camera, 3 cheer.
     */
    public final void playTick() {
        playSound(loadedUi[0]);
    }

    public final void playError() {
        playSound(loadedUi[1]);
    }

    public final void playCamera() {
        playSound(loadedUi[2]);
    }

    public final void playCheer() {
        playSound(loadedUi[3]);
    }

}
