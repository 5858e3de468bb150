// Stand-in for the GO statistics SDK's StatisticsManager: there is no statistics server here. Each
// upload appends one line to "statistics.log" in the app's files directory: uploadStaticData writes
// the data as given, uploadStartInfo writes "start||" + the three values joined by "||".
// getChannel returns the channel the app ships in raw/uid, trimmed.
package com.gau.go.gostaticsdk;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StatisticsManager {
    public static final String FILE_NAME = "statistics.log";

    private final Context context;

    private StatisticsManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Holds no state but the context, so each call binds to the caller's current files directory. */
    public static StatisticsManager getInstance(Context context) {
        return new StatisticsManager(context);
    }

    public void uploadStartInfo(String productId, String channel, String extra) {
        append(context, "start||" + productId + "||" + channel + "||" + extra);
    }

    public void uploadStaticData(String data) {
        append(context, data);
    }

    private static synchronized void append(Context context, String line) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(new File(context.getFilesDir(), FILE_NAME), true);
            out.write((line + "\n").getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String getChannel(Context context) {
        int id = context.getResources().getIdentifier("uid", "raw", context.getPackageName());
        if (id == 0) {
            return "";
        }
        InputStream in = null;
        try {
            in = context.getResources().openRawResource(id);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[256];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8").trim();
        } catch (IOException e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
