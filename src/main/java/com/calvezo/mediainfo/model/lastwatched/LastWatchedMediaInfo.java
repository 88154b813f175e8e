/*
 * Describes one media with values fixed at construction, plus one mutable value: the time watched.
 * That value starts at 0 and changes only through setTimeWatched(). The tracker test persists
 * these fields and reads them back as a table row, so each getter feeds one column of the
 * last-watched table. toString() prints every field and shows any null, such as a missing type, as
 * "null".
 */
package com.calvezo.mediainfo.model.lastwatched;

/**
 * What is known of one watched media: its description and how long of it the user watched.
 */
public class LastWatchedMediaInfo
{
    /**
     * The kinds of media the app plays.
     */
    public enum Type
    {
        /**
         * The last-watched test expects the TYPE column to hold the constant's name, for example
         * "MOVIE", so renaming a constant changes what is stored.
         */
        MOVIE, EPISODE, CHANNEL, CLIP
    }

    /**
     * The tests expect this id as the stored row's ID, which the provider declares INTEGER PRIMARY
     * KEY.
     */
    private final long mId;

    private final String mTitle;

    private final String mDescription;

    private final Type mType;

    private final String mImageUri;

    private final String mAppResourceUri;

    private final long mDuration;

    /**
     * Left at 0 by the constructor, and not checked against mDuration or for sign. The tests
     * expect 0 for a unit that never started.
     */
    private long mTimeWatched;

    /**
     * Creates the info of one media; the type may be null and the duration is in milliseconds.
     */
    public LastWatchedMediaInfo(long id, String title, String description, Type type,
                                String imageUri, String appResourceUri, long duration)
    {
        mId = id;
        mTitle = title;
        mDescription = description;
        mType = type;
        mImageUri = imageUri;
        mAppResourceUri = appResourceUri;
        // mTimeWatched is not a parameter, so every new info begins with nothing watched.
        mDuration = duration;
    }

    /**
     * Returns the media's id.
     */
    public long getId()
    {
        return mId;
    }

    /**
     * Returns the media's title.
     */
    public String getTitle()
    {
        return mTitle;
    }

    /**
     * Returns the media's description.
     */
    public String getDescription()
    {
        return mDescription;
    }

    /**
     * Returns the kind of media, or null.
     */
    public Type getType()
    {
        return mType;
    }

    /**
     * Returns the URI of the media's image.
     */
    public String getImageUri()
    {
        return mImageUri;
    }

    /**
     * Returns the URI the app plays the media from.
     */
    public String getAppResourceUri()
    {
        return mAppResourceUri;
    }

    /**
     * Returns the media's duration in milliseconds.
     */
    public long getDuration()
    {
        return mDuration;
    }

    /**
     * Returns how long the user watched, in milliseconds.
     */
    public long getTimeWatched()
    {
        return mTimeWatched;
    }

    /**
     * Sets how long the user watched, in milliseconds.
     */
    public void setTimeWatched(long timeWatched)
    {
        mTimeWatched = timeWatched;
    }

    @Override
    public String toString()
    {
        // String concatenation writes each null field as "null" instead of throwing.
        return "LastWatchedMediaInfo{id=" + mId + ", title=" + mTitle + ", description="
                + mDescription + ", type=" + mType + ", imageUri=" + mImageUri
                + ", appResourceUri=" + mAppResourceUri + ", duration=" + mDuration
                + ", timeWatched=" + mTimeWatched + "}";
    }
}
