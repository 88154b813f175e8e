/*
 * Serves three tables through one content provider. Each query, insert, update or delete maps the
 * exact content URI to a table name with getTableName(), then hands selection, values and sort
 * order straight to SQLiteDatabase. The open helper is made in onCreate() and creates all three
 * tables the first time the database is opened. Reads use the readable database and writes use the
 * writable one. Only the three base URIs are accepted, so a row URI, such as the one insert()
 * returns, is refused with IllegalArgumentException.
 */
package com.calvezo.mediainfo.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.calvezo.mediainfo.dictionary.MediaInfoDictionary.LastWatchedMediaTable;
import com.calvezo.mediainfo.dictionary.MediaInfoDictionary.RecommendedMediaImagesTable;
import com.calvezo.mediainfo.dictionary.MediaInfoDictionary.RecommendedMediaTable;

/**
 * Serves the tables of {@link com.calvezo.mediainfo.dictionary.MediaInfoDictionary} at their
 * content URIs, from one SQLite database.
 */
public class MediaInfoProvider extends ContentProvider
{
    private static final String DATABASE_NAME = "media_info.db";

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade() for an existing database file. The
     * helper's onCreate() runs only when the file is new.
     */
    private static final int DATABASE_VERSION = 1;

    private SQLiteOpenHelper mOpenHelper;

    @Override
    public boolean onCreate()
    {
        // Making the helper does not open the database. The file is opened, and the helper's
        // onCreate() runs, on the first getReadableDatabase() or getWritableDatabase() call.
        mOpenHelper = new DatabaseHelper(getContext());

        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder)
    {
        // groupBy and having are always null. A null projection returns every column in CREATE
        // TABLE order, which the tracker test reads positionally.
        return mOpenHelper.getReadableDatabase().query(getTableName(uri), projection, selection,
                selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri)
    {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        // SQLiteDatabase.insert() reports a failure, such as a constraint conflict, by returning
        // -1 instead of throwing.
        long rowId = mOpenHelper.getWritableDatabase().insert(getTableName(uri), null, values);

        // A null URI tells the caller, applyBatch() included, that the insert failed.
        return rowId == -1 ? null : ContentUris.withAppendedId(uri, rowId);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        // Returns the number of rows deleted. A null selection deletes every row of the table.
        return mOpenHelper.getWritableDatabase().delete(getTableName(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        // Returns the number of rows changed. As with delete(), a null selection changes every
        // row.
        return mOpenHelper.getWritableDatabase().update(getTableName(uri), values, selection, selectionArgs);
    }

    /**
     * Returns the table served at the given content URI; refuses any other URI.
     */
    private static String getTableName(Uri uri)
    {
        // Uri.equals() compares the whole URI, so a URI with an appended id or query string
        // matches none of these and falls through to the exception.
        if (LastWatchedMediaTable.CONTENT_URI.equals(uri))
        {
            return LastWatchedMediaTable.TABLE_NAME;
        }
        if (RecommendedMediaTable.CONTENT_URI.equals(uri))
        {
            return RecommendedMediaTable.TABLE_NAME;
        }
        if (RecommendedMediaImagesTable.CONTENT_URI.equals(uri))
        {
            return RecommendedMediaImagesTable.TABLE_NAME;
        }
        // The provider test expects this exception for a content URI with "/1" appended.
        throw new IllegalArgumentException("Unknown URI: " + uri);
    }

    /**
     * Creates the provider's database with the dictionary's tables.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper
    {
        DatabaseHelper(Context context)
        {
            // A null CursorFactory makes the database use its default cursors.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db)
        {
            // Column order here is the order a null projection returns. The tracker test compares
            // a stored row against this order, ID first and TIME_WATCHED last.
            db.execSQL("CREATE TABLE " + LastWatchedMediaTable.TABLE_NAME + " ("
                    + LastWatchedMediaTable.ID + " INTEGER PRIMARY KEY, "
                    + LastWatchedMediaTable.TITLE + " TEXT, "
                    + LastWatchedMediaTable.DESCRIPTION + " TEXT, "
                    + LastWatchedMediaTable.TYPE + " TEXT, "
                    + LastWatchedMediaTable.IMAGE_URI + " TEXT, "
                    + LastWatchedMediaTable.APP_RESOURCE_URI + " TEXT, "
                    + LastWatchedMediaTable.DURATION + " INTEGER, "
                    + LastWatchedMediaTable.TIME_WATCHED + " INTEGER)");
            db.execSQL("CREATE TABLE " + RecommendedMediaTable.TABLE_NAME + " ("
                    + RecommendedMediaTable.ID + " INTEGER PRIMARY KEY, "
                    + RecommendedMediaTable.TITLE + " TEXT, "
                    + RecommendedMediaTable.DESCRIPTION + " TEXT, "
                    + RecommendedMediaTable.TYPE + " TEXT, "
                    + RecommendedMediaTable.APP_RESOURCE_URI + " TEXT, "
                    + RecommendedMediaTable.WEB_RESOURCE_URI + " TEXT)");
            db.execSQL("CREATE TABLE " + RecommendedMediaImagesTable.TABLE_NAME + " ("
                    + RecommendedMediaImagesTable.ID + " INTEGER PRIMARY KEY, "
                    + RecommendedMediaImagesTable.RECOMMENDATION_ID + " TEXT, "
                    + RecommendedMediaImagesTable.RECOMMENDATION_TYPE + " TEXT, "
                    + RecommendedMediaImagesTable.RESOURCE_URI + " TEXT, "
                    + RecommendedMediaImagesTable.HEIGHT + " INTEGER, "
                    + RecommendedMediaImagesTable.WIDTH + " INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
            // Only the first version of the schema exists.
        }
    }
}
