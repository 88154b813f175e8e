/*
 * Passes the app's debug and error log calls on to android.util.Log, unchanged, through static
 * methods of a class that cannot be instantiated.
 */
package com.calvezo.util;

/**
 * The app's logging, handed on to {@link android.util.Log}.
 */
public final class Log
{
    private Log()
    {
    }

    /**
     * Logs a debug message.
     */
    public static void d(String tag, String msg)
    {
        android.util.Log.d(tag, msg);
    }

    /**
     * Logs an error message.
     */
    public static void e(String tag, String msg)
    {
        android.util.Log.e(tag, msg);
    }
}
