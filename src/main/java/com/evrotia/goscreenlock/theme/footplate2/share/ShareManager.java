/*
 * Writes the bitmap as share.png into the external cache folder and wraps it in an image/png send
 * intent that carries the score text. Any failure gives null, so callers need their own fallback.
 * A successful build also sets ShareInfo.channel.
 */
package com.evrotia.goscreenlock.theme.footplate2.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.evrotia.goscreenlock.theme.footplate2.util.LogHelper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Builds the image share: the captured screen as a PNG that the share target can read.
 */
public final class ShareManager {
    public static String fallbackType = "text/plain";
    private final Context context;

    /**
     * Keeps only the application context, so an instance does not hold on to the caller's
     * activity.
     */
    private ShareManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Each call builds a fresh instance; nothing is cached between calls.
     */
    public static ShareManager getInstance(Context context) {
        return new ShareManager(context);
    }

    public Intent buildIntent(Bitmap bitmap, String score) {
        File folder = context.getExternalCacheDir();
        // A missing bitmap, or a null cache folder (external storage not available), gives null
        // before any file is touched.
        if (bitmap == null || folder == null) {
            return null;
        }
        // The name is fixed, so every share overwrites the previous image.
        File file = new File(folder, "share.png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (Exception e) {
            // Write failures are logged and yield null rather than an intent pointing at a partial
            // file.
            LogHelper.logError(e);
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        intent.putExtra(Intent.EXTRA_TEXT, ShareInfo.getText(score));
        ShareInfo.channel = intent.getType();
        return intent;
    }
}
