/*
 * Keeps the one application object in a static field once the host calls onCreate(), so code
 * without a Context, such as the tests, can reach it through getInstance().
 */
package com.calvezo.app;

import android.app.Application;

/**
 * The application class; the host creates it once when the app starts.
 */
public class CalveZoTV extends Application
{
    private static CalveZoTV sInstance;

    @Override
    public void onCreate()
    {
        super.onCreate();

        // Set only here, after super.onCreate(), so getInstance() returns null before the host has
        // created the application.
        sInstance = this;
    }

    /**
     * Returns the application instance the host created.
     */
    public static CalveZoTV getInstance()
    {
        return sInstance;
    }
}
