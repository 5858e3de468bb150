/*
 * Holds the current round's results and the score tables for each mode as static state, and stores
 * them through Preferences under integer keys. Keys 0–9 hold classic scores, 10–19 arcade, 20–29
 * zen, 30–32 the three bests and 33 the prop count. recordGame takes a finished round's score
 * string, compares it with the stored best for its mode, may award one prop, and adds the score to
 * that mode's list. Each add re-sorts the list with ScoreComparator and writes its first ten
 * entries back. loadScores rebuilds the three lists from the stored entries.
 */
package com.evrotia.goscreenlock.theme.footplate2.game;

import android.content.Context;
import android.util.Log;

import com.evrotia.goscreenlock.theme.footplate2.util.LogHelper;
import com.evrotia.goscreenlock.theme.footplate2.util.Preferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class GameInfo {
    /**
     * Mode of the last recorded round; ViewState also switches on this field.
     */
    public static GameMode mode;
    /** 当前游戏分数 */
    public static String currentScore = "0";
    /** 最高成绩 */
    public static String bestScore = "0";
    /** 是否打破最高成绩 */
    public static boolean newRecord = false;
    /** 是否失败 */
    public static boolean failed = false;
    /** 是否使用道具 */
    public static boolean propsUsed = false;
    /** 是否奖励道具 */
    public static boolean propAwarded = false;
    /** 是否开启声音 */
    public static boolean soundOn = true;
    /** 道具个数 */
    public static int propCount = 0;
    /**
     * The lists hold Integer values: classic entries are milliseconds, arcade and zen entries are
     * press counts. Every added score stays in memory, but only the first ten after sorting are
     * stored.
     */
    public static List arcadeScores = new ArrayList();
    public static List classicScores = new ArrayList();
    public static List zenScores = new ArrayList();
    /**
     * Each best is the first entry of its list after the latest sort.
     */
    public static int bestClassic = 0;
    public static int bestArcade = 0;
    public static int bestZen = 0;
    private static Comparator scoreComparator = new ScoreComparator();

    /**
     * 记录游戏
     */
    public static void recordGame(Context context, GameMode gameMode, String score, boolean fail) {
        mode = gameMode;
        currentScore = score;
        failed = fail;
        // 获取道具数量
        String propStr = Preferences.getValue(context, 33);
        Log.i("Go Locker Theme name", "propNum =" + propStr);
        // The stored prop count must be an integer string; otherwise Integer.parseInt throws and
        // nothing below runs.
        propCount = Integer.parseInt(propStr);

        // 去掉分数中的逗号
        currentScore = currentScore.replaceAll(",", "");
        Log.i("Go Locker Theme name", "sScore =" + currentScore);

        // Only a round passed in with fail false is scored. ViewState passes true only for a
        // lost classic round, so arcade and zen rounds are always recorded.
        if (!failed) {
            if (mode == GameMode.CLASSIC) {
                // 只要成绩低于9秒就赠送
                String tempBestScore = Preferences.getValue(context, 30);
                Log.i("Go Locker Theme name", "CLASSIC: bestScore =" + tempBestScore);
                tempBestScore = tempBestScore.replaceAll(",", "");
                // In classic, the lower time wins. The stored best is kept only if it is positive
                // and not above the new time; a stored 0 or unparsable value counts as no record.
                // Example: stored 12.5 and new 10.2 gives 12.5 <= 10.2 false, so 10.2 becomes the
                // best and newRecord is set.
                if (!(parseScore(tempBestScore) > 0 && parseScore(tempBestScore) <= parseScore(currentScore))) {
                    bestScore = currentScore;
                    newRecord = true;

                    // 记录最高记录
                    Preferences.setValue(context, 30, bestScore);
                } else {
                    bestScore = tempBestScore;
                    newRecord = false;

                }
                // A classic time under 9 seconds earns one prop unless a revive was used this
                // round; the new count is stored at once.
                if (parseScore(currentScore) < 9 && !propsUsed) {
                    propCount++;

                    Preferences.setValue(context, 33, propCount + "");
                    propAwarded = true;
                }
                // 保存成绩列表
                addClassicScore(context, (int) (parseScore(currentScore) * 1000));
            } else if (mode == GameMode.ARCADE) {
                // 只要成绩高于160就赠送
                String tempBestScore = Preferences.getValue(context, 31);
                Log.i("Go Locker Theme name", "ARCADE: bestScore =" + tempBestScore);
                // In arcade, the higher count wins. An equal count falls to the else branch and
                // counts as a new record, as does any count when the stored value parses to 0.
                if (parseScore(tempBestScore) > parseScore(currentScore)) {
                    bestScore = tempBestScore;
                    newRecord = false;

                } else {
                    bestScore = currentScore;
                    newRecord = true;

                    // 记录最高记录
                    Preferences.setValue(context, 31, bestScore);
                }
                // Arcade awards a prop above 160 presses and zen above 140, in both cases only if
                // no revive was used.
                if (parseScore(currentScore) > 160 && !propsUsed) {
                    propCount++;

                    Preferences.setValue(context, 33, propCount + "");
                    propAwarded = true;
                }

                // 保存成绩列表
                addArcadeScore(context, (int) parseScore(currentScore));
            } else if (mode == GameMode.ZEN) {
                // 只要成绩高于140就赠送
                String tempBestScore = Preferences.getValue(context, 32);
                Log.i("Go Locker Theme name", "ZEN: bestScore =" + tempBestScore);
                if (parseScore(tempBestScore) > parseScore(currentScore)) {
                    bestScore = tempBestScore;
                    newRecord = false;

                } else {
                    bestScore = currentScore;
                    newRecord = true;

                    // 记录最高记录
                    Preferences.setValue(context, 32, bestScore);
                }
                if (parseScore(currentScore) > 140 && !propsUsed) {
                    propCount++;

                    Preferences.setValue(context, 33, propCount + "");
                    propAwarded = true;
                }

                // 保存成绩列表
                addZenScore(context, (int) parseScore(currentScore));
            }
            // ScoreSaveTask runs on its own thread, so this call returns without waiting for it.
            if (newRecord) {
                new Thread(new ScoreSaveTask(context)).start();
            }
        }
    }

    /**
     * 解析分数
     */
    public static float parseScore(String score) {
        // Text that is not a float yields 0 instead of throwing.
        float result = 0.0F;

        try {
            result = Float.parseFloat(score);
        } catch (NumberFormatException e) {

        }

        return result;
    }

    /**
     * 添加经典分数
     */
    private static void addClassicScore(Context context, int score) {
        // Classic times arrive in milliseconds, for example 10.234 s as 10234. Zero and negative
        // values are skipped, but the list is still re-sorted and written back.
        if (score > 0) {

            classicScores.add(Integer.valueOf(score));

        }
        try {
            Collections.sort(classicScores, scoreComparator);

            // Writes at most ten entries, to keys 0–9; keys beyond the list's size keep their old
            // values.
            for (int i = 0; (i < 10) && (classicScores.size() > i); i++) {
                Preferences.setValue(context, i, classicScores.get(i) + "");
            }
        } catch (Exception e) {
            LogHelper.logError(e);
        }
        // The list stays empty until a positive time is added; the best is then left as it was.
        if (!classicScores.isEmpty()) {
            bestClassic = ((Integer) classicScores.get(0)).intValue();
        }
    }

    /**
     * 添加街机分数
     */
    private static void addArcadeScore(Context context, int score) {
        // Arcade and zen scores are added even when they are 0.
        arcadeScores.add(Integer.valueOf(score));

        try {
            Collections.sort(arcadeScores, scoreComparator);

            for (int i = 0; i < 10 && arcadeScores.size() > i; i++) {
                Preferences.setValue(context, (i + 10), arcadeScores.get(i) + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.logError(e);
        }
        // The list cannot be empty here because a score was just added.
        bestArcade = ((Integer) arcadeScores.get(0)).intValue();
    }

    /**
     * 添加禅模式分数
     */
    private static void addZenScore(Context context, int score) {
        zenScores.add(Integer.valueOf(score));
        try {
            Collections.sort(zenScores, scoreComparator);

            for (int i = 0; (i < 10) && (zenScores.size() > i); i++) {
                Preferences.setValue(context, (i + 20), zenScores.get(i) + "");
            }
        } catch (Exception e) {
            LogHelper.logError(e);
        } catch (Error e) {
            LogHelper.logError(e);
        }
        bestZen = ((Integer) zenScores.get(0)).intValue();
    }

    /**
     * 加载分数
     */
    public static void loadScores(Context context) {
        if (context != null) {
            try {
                // Each list is cleared and refilled from its ten stored entries; every add
                // re-sorts the list and rewrites the stored keys as it goes.
                classicScores.clear();
                for (int i = 0; i < 10; i++) {
                    // A stored value that is not an integer makes parseInt throw; the catch below
                    // then skips all remaining entries, modes and the prop count.
                    addClassicScore(context, Integer.parseInt(Preferences.getValue(context, i)));
                }
                arcadeScores.clear();
                for (int i = 0; i < 10; i++) {
                    addArcadeScore(context, Integer.parseInt(Preferences.getValue(context, (i + 10))));
                }
                zenScores.clear();
                for (int i = 0; i < 10; i++) {
                    addZenScore(context, Integer.parseInt(Preferences.getValue(context, (i + 20))));
                }
                // 获取道具数量
                String propStr = Preferences.getValue(context, 33);
                Log.i("Go Locker Theme name", "propNum =" + propStr);
                propCount = Integer.parseInt(propStr);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
