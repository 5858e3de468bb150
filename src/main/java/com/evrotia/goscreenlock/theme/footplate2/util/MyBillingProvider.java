/*
 * A ContentProvider that shares a fixed set of string values kept in a private SharedPreferences
 * file. insert copies any PREF_KEYS entries found in the ContentValues into preferences, storing
 * each under its key plus "_key". query returns a MatrixCursor with exactly one row whose columns
 * are PREF_KEYS in order. Missing keys are filled with the StringCipher encryption of "0", while
 * inserted values are stored exactly as passed. The uri, selection, projection and sort arguments
 * are ignored, and delete, update and getType do nothing.
 */
package com.evrotia.goscreenlock.theme.footplate2.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.evrotia.goscreenlock.theme.footplate2.data.crypto.StringCipher;

public class MyBillingProvider extends ContentProvider{

    /**
     * Public address for callers; the provider's methods never inspect the uri they receive.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.evrotia.goscreenlock.theme.footplate2.util.setting.billingprovider");
    private final String prefName = "com.evrotia.goscreenlock.theme.footplate2."+ "bilingdate";
    /**
     * The 48 names here fix both which keys insert accepts and the column order of the single row
     * query returns.
     */
    public static final String[] PREF_KEYS = {
        "f_best_c_0",
        "f_best_c_1",
        "f_best_c_2",
        "f_best_c_3",
        "f_best_c_4",
        "f_best_c_5",
        "f_best_c_6",
        "f_best_c_7",
        "f_best_c_8",
        "f_best_c_9",
        "f_best_a_0",
        "f_best_a_1",
        "f_best_a_2",
        "f_best_a_3",
        "f_best_a_4",
        "f_best_a_5",
        "f_best_a_6",
        "f_best_a_7",
        "f_best_a_8",
        "f_best_a_9",
        "f_best_z_0",
        "f_best_z_1",
        "f_best_z_2",
        "f_best_z_3",
        "f_best_z_4",
        "f_best_z_5",
        "f_best_z_6",
        "f_best_z_7",
        "f_best_z_8",
        "f_best_z_9",
        "classic_score",
        "arcade_score",
        "zen_score",
        "tools_num",
        "sound_switch",
        "upload_time_19",
        "upload_time_41",
        "free_props_play_time",
        "free_props_for_share",
        "n_game",
        "n_classic_mode",
        "n_arcade_mode",
        "n_zen_mode",
        "g_game",
        "g_classic_mode",
        "g_arcade_mode",
        "g_zen_mode",
        "upload_time_19_locker"
    };

    /* (non-Javadoc)
     * @see android.content.ContentProvider#delete(android.net.Uri, java.lang.String, java.lang.String[])
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Always reports 0 rows and removes nothing.
        return 0;
    }

    /* (non-Javadoc)
     * @see android.content.ContentProvider#getType(android.net.Uri)
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    /* (non-Javadoc)
     * @see android.content.ContentProvider#insert(android.net.Uri, android.content.ContentValues)
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Uses the application context so every call reaches the same app-wide preference file.
        SharedPreferences pref = getContext().getApplicationContext()
                .getSharedPreferences(prefName, Context.MODE_PRIVATE);
        Editor editor = pref.edit();
        for(String key : PREF_KEYS){
            // Keys that are absent or mapped to null are skipped, so previously stored values
            // survive a partial insert.
            if(null != values.get(key)){
                // Each supplied value must be a String; the cast throws for any other type.
                editor.putString(key +"_key", (String)(values.get(key)));
            }
        }
        // commit writes synchronously, so a query issued right after insert sees the new values.
        editor.commit();
        return null;
    }

    /* (non-Javadoc)
     * @see android.content.ContentProvider#onCreate()
     */
    @Override
    public boolean onCreate() {
        return false;
    }

    /* (non-Javadoc)
     * @see android.content.ContentProvider#query(android.net.Uri, java.lang.String[], java.lang.String, java.lang.String[], java.lang.String)
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        SharedPreferences pref = getContext().getApplicationContext()
                .getSharedPreferences(prefName, Context.MODE_PRIVATE);
        Object[] objs = new Object[PREF_KEYS.length];
        // Computed once per query and used as the default for every key never inserted.
        String zero = StringCipher.encrypt("0","qwesddsfcvgty");
        for(int i = 0; i < PREF_KEYS.length; i++){
            objs[i] = pref.getString(PREF_KEYS[i] +"_key", zero);
        }
        // Column names are PREF_KEYS, so callers can read a value by name or by its index in that
        // array.
        MatrixCursor cursor = new MatrixCursor(PREF_KEYS);
        cursor.addRow(objs);
        return cursor;
    }

    /* (non-Javadoc)
     * @see android.content.ContentProvider#update(android.net.Uri, android.content.ContentValues, java.lang.String, java.lang.String[])
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        return 0;
    }
}
