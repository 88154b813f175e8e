/*
 * Drives LastWatchedMediaInfoTracker through adding and removing units, starting and fixing watch
 * times, finding the last-watched info, dirtiness and persistence. Robolectric supplies the
 * content provider and a controllable clock. Session's package is instrumented so that its
 * System.currentTimeMillis() call reads Robolectric's clock, which ShadowSystemClock.advanceBy()
 * moves forward. Stored rows are read back through the application's content resolver and compared
 * column by column.
 */
package com.calvezo.app.statistics.lastwatched;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.calvezo.app.CalveZoTV;
import com.calvezo.mediainfo.dictionary.MediaInfoDictionary.LastWatchedMediaTable;
import com.calvezo.mediainfo.model.lastwatched.LastWatchedMediaInfo;
import com.google.common.collect.Lists;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.calvezo.app.api.model")
public class LastWatchedMediaInfoTrackerTest
{
    /**
     * JUnit makes a new test instance for each test method, so the tracker and both units start
     * fresh every time.
     */
    private final LastWatchedMediaInfoTracker mTracker = new LastWatchedMediaInfoTracker();

    private final LastWatchedMediaInfoTrackingUnit mFirst = newUnit(1, LastWatchedMediaInfo.Type.MOVIE);

    /**
     * mFirst has a type and mSecond has none, so the stored-row test covers both a named TYPE and
     * a NULL one.
     */
    private final LastWatchedMediaInfoTrackingUnit mSecond = newUnit(2, null);

    private static LastWatchedMediaInfoTrackingUnit newUnit(long id, LastWatchedMediaInfo.Type type)
    {
        return new LastWatchedMediaInfoTrackingUnit(new LastWatchedMediaInfo(id, "Title " + id,
                "Description " + id, type, "image://" + id, "app://" + id, 60000 + id));
    }

    @Test
    public void addAndRemoveKeepTheSetAndMarkDirty()
    {
        // A persist needs an actual unit, so mFirst gets a start before the first persist.
        mFirst.setWatchStart(0);
        assertTrue(mTracker.add(mFirst));
        assertTrue(mTracker.persistLastWatchedMediaInfo());
        assertTrue(mTracker.add(mSecond));
        assertTrue(mTracker.isDirty());

        assertTrue(mTracker.persistLastWatchedMediaInfo());
        assertTrue(mTracker.remove(mSecond));
        assertEquals(1, mTracker.size());
        // The persist before the removal cleared the flag, so this shows that remove() alone marks
        // the tracker dirty again.
        assertTrue(mTracker.isDirty());
    }

    @Test
    public void fixateStartWatchTimeStartsEveryUnit()
    {
        mTracker.add(mFirst);
        mTracker.add(mSecond);
        // Adding a unit does not start it.
        assertFalse(mFirst.isActual());

        mTracker.fixateStartWatchTime();

        assertTrue(mFirst.isActual());
        assertTrue(mSecond.isActual());
    }

    @Test
    public void fixateWatchTimeSetsTimeSinceStartOnStartedUnits()
    {
        mTracker.add(mFirst);
        mTracker.fixateStartWatchTime();
        mTracker.add(mSecond);
        // Moves the shadow clock that Session.getUserTime() reads under this config.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));

        mTracker.fixateWatchTime();

        assertEquals(5000, mFirst.getLastWatchedMediaInfo().getTimeWatched());
        // mSecond was added after fixateStartWatchTime(), so it has no start. Its time stays at
        // the initial 0, while mFirst gets 5000 - 0 = 5000.
        assertEquals(0, mSecond.getLastWatchedMediaInfo().getTimeWatched());
    }

    @Test
    public void determineLastWatchedVideoInfoTakesFirstActualUnit()
    {
        mTracker.add(mFirst);
        mTracker.add(mSecond);
        // Neither unit has a start, so there is no actual unit and the result is null.
        assertNull(mTracker.determineLastWatchedVideoInfo());

        mSecond.setWatchStart(0);
        assertSame(mSecond.getLastWatchedMediaInfo(), mTracker.determineLastWatchedVideoInfo());

        mFirst.setWatchStart(0);
        // With both units actual, mFirst wins because it was added first, even though its start
        // was set later, so the lookup follows the order units were added.
        assertSame(mFirst.getLastWatchedMediaInfo(), mTracker.determineLastWatchedVideoInfo());
    }

    @Test
    public void isDirtyUntilPersistedAndAfterAChange()
    {
        // A new tracker reports dirty before anything has been persisted.
        assertTrue(mTracker.isDirty());
        mTracker.add(mFirst);
        mTracker.fixateStartWatchTime();
        mTracker.persistLastWatchedMediaInfo();
        assertFalse(mTracker.isDirty());

        mTracker.fixateWatchTime();
        // The clock did not move, yet fixateWatchTime() still marks the tracker dirty.
        assertTrue(mTracker.isDirty());
    }

    @Test
    public void persistFailsWithoutUnitsOrWithoutActualUnit()
    {
        assertFalse(mTracker.persistLastWatchedMediaInfo());
        assertTrue(mTracker.isDirty());

        mTracker.add(mFirst);
        // mFirst has no watch start, so it is not actual, nothing is stored and the flag stays
        // set.
        assertFalse(mTracker.persistLastWatchedMediaInfo());
        assertTrue(mTracker.isDirty());
    }

    @Test
    public void persistStoresOnlyTheFirstActualUnitsRow()
    {
        mTracker.add(mFirst);
        mTracker.add(mSecond);
        mTracker.fixateStartWatchTime();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        mTracker.fixateWatchTime();

        assertTrue(mTracker.persistLastWatchedMediaInfo());
        assertFalse(mTracker.isDirty());
        // mFirst is the first actual unit, so only its row is stored, with 3000 ms watched.
        assertStoredRow(1, "MOVIE", 3000);

        mTracker.remove(mFirst);
        assertTrue(mTracker.persistLastWatchedMediaInfo());
        // After mFirst is removed, the table again holds exactly one row, now mSecond's with a
        // NULL type. A persist therefore replaces the stored row instead of adding one.
        assertStoredRow(2, null, 3000);
    }

    private static void assertStoredRow(long id, String type, long timeWatched)
    {
        // A null projection returns every column in the provider's CREATE TABLE order.
        try (Cursor cursor = CalveZoTV.getInstance().getContentResolver()
                .query(LastWatchedMediaTable.CONTENT_URI, null, null, null, null))
        {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            List<String> row = Lists.newArrayList();
            for (int i = 0; i < cursor.getColumnCount(); i++)
            {
                // getString() returns INTEGER columns as decimal text and NULL as null, so one
                // list of strings can stand for the whole row.
                row.add(cursor.getString(i));
            }
            assertEquals(Arrays.asList(String.valueOf(id), "Title " + id, "Description " + id, type,
                    "image://" + id, "app://" + id, String.valueOf(60000 + id),
                    String.valueOf(timeWatched)), row);
        }
    }
}
