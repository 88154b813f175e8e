/*
 * Gives the user time, which is just the system wall clock in milliseconds, from a class that
 * cannot be instantiated.
 */
package com.calvezo.app.api.model;

/**
 * The user's session.
 */
public final class Session
{
    private Session()
    {
    }

    /**
     * Returns the user's current time in milliseconds.
     */
    public static long getUserTime()
    {
        return System.currentTimeMillis();
    }
}
