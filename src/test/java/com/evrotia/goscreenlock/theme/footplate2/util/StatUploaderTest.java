/*
 * Tests StatUploader, which appends statistics lines to the file StatisticsManager keeps in the
 * app's files directory. It uses Preferences slots both as counters and as the stored times of the
 * last report or grant. The helpers read that file, count the lines matching a pattern, and
 * backdate a stored time so interval checks can be passed without waiting.
 */
package com.evrotia.goscreenlock.theme.footplate2.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.gau.go.gostaticsdk.StatisticsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class StatUploaderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private String sent() throws Exception {
        File log = new File(context.getFilesDir(), StatisticsManager.FILE_NAME);
        // An absent log reads as empty, so count returns 0 before anything has been sent.
        return log.exists() ? new String(Files.readAllBytes(log.toPath()), "UTF-8") : "";
    }

    private int count(String text) throws Exception {
        // split with limit -1 keeps trailing empty pieces, so the piece count minus one equals the
        // match count even at the end of the file. The argument is a regular expression, hence the
        // escaped bars.
        return sent().split(text, -1).length - 1;
    }

    private void ageStoredTime(int slot, long millis) {
        // Subtracts the given milliseconds from the time stored in the slot; 28800000 is eight
        // hours and 86400000 is one day.
        Preferences.setValue(context, slot, String.valueOf(Long.parseLong(Preferences.getValue(context, slot)) - millis));
    }

    @Test
    public void launchIsReportedOncePerEightHoursAndOnlyOnline() throws Exception {
        StatUploader.uploadBoxStartStat(context);
        // The second call falls within the interval, so it sends nothing and only one start line
        // appears.
        StatUploader.uploadBoxStartStat(context);
        assertEquals(1, count("start\\|\\|63\\|\\|200\\|\\|-1"));
        ageStoredTime(35, 28800000L);
        StatUploader.uploadBoxStartStat(context);
        assertEquals(2, count("start\\|\\|"));
        ageStoredTime(35, 28800000L);
        // With no active network, the report that is due is held back, so the count stays at 2.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        StatUploader.uploadBoxStartStat(context);
        assertEquals(2, count("start\\|\\|"));
    }

    @Test
    public void playCountersAreSentPerEntranceAndModeThenCleared() throws Exception {
        // Slot 39 feeds the run_game line, and slots 40 and 45 feed separate play lines; after
        // sending, each of these slots is reset to "0".
        StatUploader.incrementCounter(context, 39);
        StatUploader.incrementCounter(context, 40);
        StatUploader.incrementCounter(context, 40);
        StatUploader.incrementCounter(context, 45);
        StatUploader.uploadGameStats(context);
        String sent = sent();
        assertTrue(sent.contains("||run_game||1||"));
        assertTrue(sent.matches("(?s).*\\|\\|play\\|\\|2\\|\\|[^\n]*\\|\\|2\\|\\|1\\|\\|0\\|\\|0\\|\\|.*"));
        assertTrue(sent.matches("(?s).*\\|\\|play\\|\\|1\\|\\|[^\n]*\\|\\|1\\|\\|3\\|\\|0\\|\\|0\\|\\|.*"));
        assertEquals("0", Preferences.getValue(context, 40));
        assertEquals("0", Preferences.getValue(context, 45));
        // Slot 39 counts again from 1, but the second upload sends no new run_game line and leaves
        // the slot at 1.
        StatUploader.incrementCounter(context, 39);
        StatUploader.uploadGameStats(context);
        assertEquals(1, count("run_game"));
        assertEquals("1", Preferences.getValue(context, 39));
    }

    @Test
    public void freePropIsGrantedOncePerDay() {
        // Each slot grants one prop per day. Slot 37 refuses a second grant, slot 38 grants on its
        // own, and backdating 37 by a day allows it again, for three props in slot 33.
        assertTrue(StatUploader.tryIncrementPropNum(context, 37));
        assertFalse(StatUploader.tryIncrementPropNum(context, 37));
        assertTrue(StatUploader.tryIncrementPropNum(context, 38));
        ageStoredTime(37, 86400000L);
        assertTrue(StatUploader.tryIncrementPropNum(context, 37));
        assertEquals("3", Preferences.getValue(context, 33));
    }
}
