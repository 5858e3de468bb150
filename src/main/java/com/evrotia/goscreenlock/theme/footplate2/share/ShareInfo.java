/*
 * Builds text share intents that quote GameInfo.bestScore. channel keeps the type of the last
 * intent built, and ShareManager writes it too.
 */
package com.evrotia.goscreenlock.theme.footplate2.share;

import android.content.Intent;

import com.evrotia.goscreenlock.theme.footplate2.game.GameInfo;

/**
 * Plain share intents, and the type of the last one built.
 */
public final class ShareInfo {
    public static String channel = "";

    /**
     * Package-visible so that ShareManager can attach the same text to image shares.
     */
    static String getText(String score) {
        return "My best score is " + score + ". Can you beat it?";
    }

    public static Intent createIntent(String type) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_TEXT, getText(GameInfo.bestScore));
        channel = type;
        return intent;
    }
}
