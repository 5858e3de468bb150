/*
 * Exercises the static score bookkeeping in GameInfo. recordGame takes a mode, a score string and
 * a lost flag, updates the in-memory lists and flags such as newRecord and propAwarded, and writes
 * through Preferences slots that the tests read back. loadScores fills the bests and the prop
 * count from those same slots. All of this state is static and outlives a single test, so each
 * test starts from the cleared lists and flags set up before it.
 */
package com.evrotia.goscreenlock.theme.footplate2.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evrotia.goscreenlock.theme.footplate2.util.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameInfoTest {
    /**
     * Robolectric's application context backs Preferences, so values written in a test are read
     * back through the same context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // The lists are static; without clearing them, a score left by an earlier test would stop
        // the first round here from being a new record.
        GameInfo.classicScores.clear();
        GameInfo.arcadeScores.clear();
        GameInfo.zenScores.clear();
        // propsUsed is cleared because, as the arcade test shows, a true value stops a record from
        // earning a prop.
        GameInfo.propsUsed = false;
        GameInfo.propAwarded = false;
    }

    @Test
    public void classicRecordIsTheLowerTimeAndAFastRoundEarnsAProp() {
        // In classic mode a lower time is better. 10.5 is the first score, so it is a record, but
        // it does not earn a prop; 8.25 later does, and slot 33 rises to 1.
        GameInfo.recordGame(context, GameMode.CLASSIC, "10.5", false);
        assertTrue(GameInfo.newRecord);
        assertFalse(GameInfo.propAwarded);
        // 11.0 is slower than 10.5, so newRecord drops and bestScore keeps the earlier time.
        GameInfo.recordGame(context, GameMode.CLASSIC, "11.0", false);
        assertFalse(GameInfo.newRecord);
        assertEquals("10.5", GameInfo.bestScore);
        GameInfo.recordGame(context, GameMode.CLASSIC, "8.25", false);
        assertTrue(GameInfo.newRecord);
        assertEquals("8.25", Preferences.getValue(context, 30));
        assertTrue(GameInfo.propAwarded);
        assertEquals("1", Preferences.getValue(context, 33));
    }

    @Test
    public void aLostClassicRoundIsNotScored() {
        // The lost flag makes recordGame skip scoring, so slot 30 still reads its default "0" and
        // the classic list stays empty.
        GameInfo.recordGame(context, GameMode.CLASSIC, "3.000", true);
        assertEquals("0", Preferences.getValue(context, 30));
        assertTrue(GameInfo.classicScores.isEmpty());
    }

    @Test
    public void arcadeTieIsARecordAndPropsUsedBlockTheAward() {
        GameInfo.recordGame(context, GameMode.ARCADE, "170", false);
        assertTrue(GameInfo.propAwarded);
        // propAwarded is cleared by hand so the second call shows its own result, and propsUsed is
        // set as if a prop had been spent in this round.
        GameInfo.propAwarded = false;
        GameInfo.propsUsed = true;
        // An equal arcade score still counts as a new record, but with propsUsed true no prop is
        // given, so slot 33 stays at the 1 from the first round.
        GameInfo.recordGame(context, GameMode.ARCADE, "170", false);
        assertTrue(GameInfo.newRecord);
        assertFalse(GameInfo.propAwarded);
        assertEquals("1", Preferences.getValue(context, 33));
    }

    @Test
    public void loadingWithNoClassicTimeStillLoadsTheOtherListsAndProps() {
        // Only the arcade slot 10 and the prop slot 33 are seeded. The empty classic slot must not
        // stop loadScores from reading the rest.
        Preferences.setValue(context, 10, "50");
        Preferences.setValue(context, 33, "2");
        GameInfo.loadScores(context);
        assertEquals(50, GameInfo.bestArcade);
        assertEquals(2, GameInfo.propCount);
    }

    @Test
    public void zenListKeepsTheTopTenHighestFirst() {
        // Twelve rounds score 1 to 12. The list keeps ten entries, highest first, in slots 20 to
        // 29: slot 20 has 12, and slot 29, the tenth, has 3, so 1 and 2 fall off.
        for (int score = 1; score <= 12; score++) {
            GameInfo.recordGame(context, GameMode.ZEN, String.valueOf(score), false);
        }
        assertEquals(12, GameInfo.bestZen);
        assertEquals("12", Preferences.getValue(context, 20));
        assertEquals("3", Preferences.getValue(context, 29));
        assertEquals("12", Preferences.getValue(context, 32));
    }
}
