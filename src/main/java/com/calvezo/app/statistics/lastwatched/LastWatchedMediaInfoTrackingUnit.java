/*
 * Pairs one LastWatchedMediaInfo with an optional watch start. Once setWatchStart() has run,
 * isActual() is true and fixateWatchTime() writes the elapsed user time into that same info
 * object.
 */
package com.calvezo.app.statistics.lastwatched;

import com.calvezo.app.api.model.Session;
import com.calvezo.mediainfo.model.lastwatched.LastWatchedMediaInfo;

/**
 * Tracks the watch time of one media for the {@link LastWatchedMediaInfoTracker}.
 */
class LastWatchedMediaInfoTrackingUnit
{
    private final LastWatchedMediaInfo mLastWatchedMediaInfo;

    // The user time watching began at; null until setWatchStart() is called.
    private Long mWatchStart;

    public LastWatchedMediaInfoTrackingUnit(LastWatchedMediaInfo lastWatchedMediaInfo)
    {
        mLastWatchedMediaInfo = lastWatchedMediaInfo;
    }

    /**
     * Records the user time watching began at.
     */
    public void setWatchStart(long userTime)
    {
        mWatchStart = userTime;
    }

    /**
     * Sets the info's time watched to the time passed since the watch start, if one is set.
     */
    public void fixateWatchTime()
    {
        if (mWatchStart != null)
        {
            // Overwrites rather than adds. For example, a start of 10000 and a user time of 15000
            // give 5000. The info is changed in place, so anyone holding it through
            // getLastWatchedMediaInfo() sees the new value.
            mLastWatchedMediaInfo.setTimeWatched(Session.getUserTime() - mWatchStart);
        }
    }

    /**
     * Says whether watching has begun.
     */
    public boolean isActual()
    {
        return mWatchStart != null;
    }

    public LastWatchedMediaInfo getLastWatchedMediaInfo()
    {
        return mLastWatchedMediaInfo;
    }
}
