/*
 * Checks the content provider through which other apps read and write settings. Values pass
 * through the ContentResolver encrypted with StringCipher under a fixed key, while Preferences
 * inside the app hold plain text. A query returns a single row with one column per entry in
 * PREF_KEYS.
 */
package com.evrotia.goscreenlock.theme.footplate2.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.evrotia.goscreenlock.theme.footplate2.data.crypto.StringCipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyBillingProviderTest {

    @Test
    public void otherAppsReadAndWriteTheEncryptedValues() {
        Context context = RuntimeEnvironment.getApplication();
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        // An inserted zen_score is decrypted before it is stored, which is why slot 32 later reads
        // plain "77".
        values.put("zen_score", StringCipher.encrypt("77", "qwesddsfcvgty"));
        resolver.insert(MyBillingProvider.CONTENT_URI, values);
        Preferences.setValue(context, 33, "5");
        Cursor cursor = resolver.query(MyBillingProvider.CONTENT_URI, null, null, null, null);
        assertEquals(1, cursor.getCount());
        assertEquals(MyBillingProvider.PREF_KEYS.length, cursor.getColumnCount());
        cursor.moveToFirst();
        String stored = cursor.getString(cursor.getColumnIndex("tools_num"));
        // The prop count from slot 33 comes back encrypted, so the raw text differs from "5" and
        // only decrypts back to it; the unset sound_switch decrypts to "0".
        assertNotEquals("5", stored);
        assertEquals("5", StringCipher.decrypt(stored, "qwesddsfcvgty"));
        assertEquals("0", StringCipher.decrypt(cursor.getString(cursor.getColumnIndex("sound_switch")), "qwesddsfcvgty"));
        assertEquals("77", Preferences.getValue(context, 32));
        // Text that is not cipher output decrypts to an empty string rather than throwing.
        assertEquals("", StringCipher.decrypt("not encrypted", "qwesddsfcvgty"));
    }
}
