/*
 * Checks, through the application's content resolver, that the provider stores and returns a value
 * in each recommended-media table, and that a content URI with a row id appended is refused
 * instead of resolved.
 */
package com.calvezo.mediainfo.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.calvezo.app.CalveZoTV;
import com.calvezo.mediainfo.dictionary.MediaInfoDictionary.RecommendedMediaImagesTable;
import com.calvezo.mediainfo.dictionary.MediaInfoDictionary.RecommendedMediaTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaInfoProviderTest
{
    private final ContentResolver mResolver = CalveZoTV.getInstance().getContentResolver();

    @Test
    public void servesRecommendedMediaTablesAndRefusesOtherUris()
    {
        assertStored(RecommendedMediaTable.CONTENT_URI, RecommendedMediaTable.TITLE, "Recommended");
        assertStored(RecommendedMediaImagesTable.CONTENT_URI, RecommendedMediaImagesTable.RESOURCE_URI, "image://1");

        assertThrows(IllegalArgumentException.class, () -> mResolver.query(
                Uri.withAppendedPath(RecommendedMediaTable.CONTENT_URI, "1"), null, null, null, null));
    }

    private void assertStored(Uri uri, String column, String value)
    {
        ContentValues values = new ContentValues();
        values.put(column, value);
        // The insert result is not checked. The query that follows is what shows the value was
        // stored.
        mResolver.insert(uri, values);

        try (Cursor cursor = mResolver.query(uri, new String[] {column}, null, null, null))
        {
            cursor.moveToFirst();
            // The single column asked for comes back at index 0.
            assertEquals(value, cursor.getString(0));
        }
    }
}
