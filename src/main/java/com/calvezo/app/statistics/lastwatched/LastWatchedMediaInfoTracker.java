package com.calvezo.app.statistics.lastwatched;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.calvezo.app.CalveZoTV;
import com.calvezo.app.api.model.Session;
import com.calvezo.mediainfo.dictionary.MediaInfoDictionary;
import com.calvezo.mediainfo.dictionary.MediaInfoDictionary.LastWatchedMediaTable;
import com.calvezo.mediainfo.model.lastwatched.LastWatchedMediaInfo;
import com.calvezo.util.Log;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the set of tracking units and a dirty flag that says whether their state has changed since
 * the last successful save to the media info provider.
 */
class LastWatchedMediaInfoTracker
{
    /**
     * Logcat tag for this class.
     */
    private static final String TAG = LastWatchedMediaInfoTracker.class.getName();

    private final List<LastWatchedMediaInfoTrackingUnit> mLastWatchedMediaInfoTrackingUnits;

    // This variable if set to 'true' means that the LastWatchedMediaInfoTracker has some data that
    // has to be persisted in order to avoid loosing it.
    private volatile boolean mDirty;

    public LastWatchedMediaInfoTracker()
    {
        // Initialize the list of tracking items.
        mLastWatchedMediaInfoTrackingUnits = Lists.newArrayList();

        // A new tracker starts dirty, so isDirty() reports true until the first successful
        // persistLastWatchedMediaInfo().
        setDirty(true);
    }

    /**
     * Adds logical {@link LastWatchedMediaInfoTrackingUnit} for tracking watch time.
     *
     * @param trackingUnit an instance of {@link LastWatchedMediaInfoTrackingUnit}
     * @return true if the trackingUnit has been added, false otherwise.
     */
    public boolean add(LastWatchedMediaInfoTrackingUnit trackingUnit)
    {
        // The list accepts duplicates and nulls, so adding the same unit twice tracks it twice.
        boolean added = mLastWatchedMediaInfoTrackingUnits.add(trackingUnit);

        if (added)
        {
            setDirty(true);
        }

        return added;
    }

    /**
     * Removes logical {@link LastWatchedMediaInfoTrackingUnit} for tracking watch time.
     *
     * @param trackingUnit the unit to stop tracking
     * @return true if the element was present in the data set of the LastWatchedMediaInfoTracker,
     * false otherwise.
     */
    public boolean remove(LastWatchedMediaInfoTrackingUnit trackingUnit)
    {
        // Removes only the first equal entry, so a unit added twice is still tracked once after
        // one call.
        boolean removed = mLastWatchedMediaInfoTrackingUnits.remove(trackingUnit);

        if (removed)
        {
            setDirty(true);
        }

        return removed;
    }

    public int size()
    {
        return mLastWatchedMediaInfoTrackingUnits.size();
    }

    /**
     * Sets the watch time start date of all the video streams logically counted by the
     * LastWatchedMediaInfoTracker to the current user time.
     */
    public void fixateStartWatchTime()
    {
        for (LastWatchedMediaInfoTrackingUnit unit : mLastWatchedMediaInfoTrackingUnits)
        {
            // The user time is read again for each unit rather than once for the whole loop.
            unit.setWatchStart(Session.getUserTime());

            // The flag is set inside the loop, so an empty tracker leaves it unchanged.
            setDirty(true);
        }
    }

    /**
     * Fixates the time the user actually watched current video tracked by LastWatchedMediaInfoTrackingUnit.
     *
     * Note: the watch time is fixated for all the LastWatchedMediaInfoTrackingUnit instances that
     * are logically counted by the LastWatchedMediaInfoTracker.
     */
    public void fixateWatchTime()
    {
        for (LastWatchedMediaInfoTrackingUnit unit : mLastWatchedMediaInfoTrackingUnits)
        {
            unit.fixateWatchTime();

            // As above, the flag changes only when there is at least one unit.
            setDirty(true);
        }
    }

    /**
     * Determines which video / video stream was the last watched.
     */
    public LastWatchedMediaInfo determineLastWatchedVideoInfo()
    {
        // Picks the first unit in insertion order whose isActual() is true, so earlier-added units
        // win when several qualify.
        LastWatchedMediaInfoTrackingUnit unit =
                FluentIterable.from(mLastWatchedMediaInfoTrackingUnits)
                        .firstMatch(new Predicate<LastWatchedMediaInfoTrackingUnit>()
                        {
                            @Override
                            public boolean apply(LastWatchedMediaInfoTrackingUnit input)
                            {
                                return input.isActual();
                            }
                        })
                        .orNull();

        // Null when no unit is actual; persistLastWatchedMediaInfo() treats that as a failure.
        return unit == null ? null : unit.getLastWatchedMediaInfo();
    }

    public boolean persistLastWatchedMediaInfo()
    {
        boolean success = false;

        // Returns false here and leaves the dirty flag as it is.
        if (size() == 0)
        {
            Log.d(TAG, "No data to persist! Forgetting to call addTrackingUnit() method?");
        }
        else
        {
            LastWatchedMediaInfo info = determineLastWatchedVideoInfo();

            if (info == null)
            {
                Log.e(TAG, "Failed to persist last watched media info, no relevant data found! Data is null!");
            }
            else
            {
                ArrayList<ContentProviderOperation> operations = Lists.newArrayList();

                // Clear all the data before saving a new info on the last watched media.
                operations.add(
                        ContentProviderOperation.newDelete(LastWatchedMediaTable.CONTENT_URI)
                                .build());

                ContentValues values = new ContentValues();

                values.put(LastWatchedMediaTable.ID, info.getId());
                values.put(LastWatchedMediaTable.TITLE, info.getTitle());
                values.put(LastWatchedMediaTable.DESCRIPTION, info.getDescription());
                // With no type, the column is left out of the insert rather than storing the text
                // "null".
                if (info.getType() != null)
                {
                    values.put(LastWatchedMediaTable.TYPE, info.getType().toString());
                }
                values.put(LastWatchedMediaTable.IMAGE_URI, info.getImageUri());
                values.put(LastWatchedMediaTable.APP_RESOURCE_URI, info.getAppResourceUri());
                values.put(LastWatchedMediaTable.DURATION, info.getDuration());
                values.put(LastWatchedMediaTable.TIME_WATCHED, info.getTimeWatched());

                operations.add(ContentProviderOperation.newInsert(LastWatchedMediaTable.CONTENT_URI)
                        .withValues(values)
                        .build());

                // Assumed true up front; either checked exception below resets it, while other
                // exceptions propagate to the caller.
                success = true;

                try
                {
                    CalveZoTV.getInstance().getContentResolver()
                            .applyBatch(MediaInfoDictionary.PROVIDER_NAME, operations);
                }
                catch (RemoteException e)
                {
                    Log.e(TAG, e.toString());

                    success = false;
                }
                catch (OperationApplicationException e)
                {
                    Log.e(TAG, e.toString());

                    success = false;
                }

                if (success)
                {
                    Log.d(TAG, "Last watched media info persisted successfully. Data: " + info);

                    // Dirty is cleared only after the batch applied without a checked exception.
                    setDirty(false);
                }
            }
        }

        return success;
    }

    public boolean isDirty()
    {
        return mDirty;
    }

    private void setDirty(boolean value)
    {
        mDirty = value;
    }
}
