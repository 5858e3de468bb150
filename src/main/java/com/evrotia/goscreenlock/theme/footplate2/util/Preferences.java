/*
 * Reads decrypt the chosen column of the provider's first row. Writes insert one encrypted column
 * per call. A read gives empty text when there is no cursor, no row, or text that does not
 * decrypt.
 */
package com.evrotia.goscreenlock.theme.footplate2.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.evrotia.goscreenlock.theme.footplate2.data.crypto.StringCipher;

/**
 * Reads and writes the slots of MyBillingProvider.PREF_KEYS through the provider; values are
 * stored encrypted.
 */
public final class Preferences {
    private static final String PASSWORD = "qwesddsfcvgty";

    /**
     * slot must be a valid index into PREF_KEYS; an out-of-range slot throws before any query
     * result is used.
     */
    public static String getValue(Context context, int slot) {
        String value = "";
        Cursor cursor = context.getContentResolver().query(MyBillingProvider.CONTENT_URI, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = StringCipher.decrypt(cursor.getString(cursor.getColumnIndex(MyBillingProvider.PREF_KEYS[slot])), PASSWORD);
            }
            // The cursor is closed on both the empty and the filled path.
            cursor.close();
        }
        return value;
    }

    public static void setValue(Context context, int slot, String value) {
        ContentValues values = new ContentValues();
        // Only this slot's key is put, so each call sends a single column; how it merges with
        // stored values is up to the provider.
        values.put(MyBillingProvider.PREF_KEYS[slot], StringCipher.encrypt(value, PASSWORD));
        context.getContentResolver().insert(MyBillingProvider.CONTENT_URI, values);
    }
}
