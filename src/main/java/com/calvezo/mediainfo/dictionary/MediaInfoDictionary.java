/*
 * Defines the authority of the media-info content provider, the content URIs built from it, and
 * the column names of three tables: last watched media, recommended media and images of
 * recommended media. Each nested class pairs a URI with its table name and columns so that callers
 * can build ContentResolver operations without repeating strings.
 */
package com.calvezo.mediainfo.dictionary;

import android.net.Uri;

public abstract class MediaInfoDictionary
{
    /**
     * The authority that every content URI below contains; a ContentResolver batch must be applied
     * to this same authority.
     */
    public static final String PROVIDER_NAME = "com.nicesprite.nicetv.provider.MediaInfoProvider";

    /**
     * Creates a content URI of the provider for the given content id. Throws a
     * {@link NullPointerException} if the id is null.
     */
    private static Uri buildContentUri(String contentId)
    {
        if (contentId == null)
        {
            throw new NullPointerException("Content ID must not be null.");
        }

        return Uri.parse("content://" + PROVIDER_NAME + "/" + contentId);
    }

    public static abstract class LastWatchedMediaTable
    {
        /**
         * The path segment repeats the TABLE_NAME text, but the two are written separately, so
         * renaming a table means changing both.
         */
        public static final Uri CONTENT_URI =
                buildContentUri("last_watched_media");

        public static final String TABLE_NAME = "last_watched_media";

        /**
         * "_id" is the row id column name that Android's BaseColumns convention uses.
         */
        public static final String ID = "_id";

        public static final String TITLE = "title";

        public static final String DESCRIPTION = "description";

        public static final String TYPE = "type";

        public static final String IMAGE_URI = "image_uri";

        public static final String APP_RESOURCE_URI = "app_resource_uri";

        public static final String DURATION = "duration";

        public static final String TIME_WATCHED = "time_watched";
    }

    public static abstract class RecommendedMediaTable
    {
        public static final Uri CONTENT_URI =
                buildContentUri("recommended_media");

        public static final String TABLE_NAME = "recommended_media";

        public static final String ID = "_id";

        public static final String TITLE = "title";

        public static final String DESCRIPTION = "description";

        public static final String TYPE = "type";

        public static final String APP_RESOURCE_URI = "app_resource_uri";

        public static final String WEB_RESOURCE_URI = "web_resource_uri";
    }

    public static abstract class RecommendedMediaImagesTable
    {
        public static final Uri CONTENT_URI =
                buildContentUri("recommended_media_images");

        public static final String TABLE_NAME = "recommended_media_images";

        public static final String ID = "_id";

        public static final String RECOMMENDATION_ID = "recommendation_id";

        public static final String RECOMMENDATION_TYPE = "recommendation_type";

        public static final String RESOURCE_URI = "resource_uri";

        public static final String HEIGHT = "height";

        public static final String WIDTH = "width";
    }
}
