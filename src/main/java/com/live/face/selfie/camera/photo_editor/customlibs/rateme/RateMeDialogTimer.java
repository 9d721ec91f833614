/*
 * Keeps all its state in one private SharedPreferences file. onStart is called on each launch,
 * setOptOut is called when the dialog ends, and shouldShowRateDialog combines the stored values.
 */
package com.live.face.selfie.camera.photo_editor.customlibs.rateme;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Decides when the rate dialog is due, from the first start date and the launch count kept in
 * SharedPreferences. Once opted out, it is never due.
 */
public class RateMeDialogTimer {
    private static final String PREFS = "rate_me";
    private static final String FIRST_START = "first_start";
    private static final String LAUNCHES = "launches";
    private static final String OPT_OUT = "opt_out";
    /**
     * One day in milliseconds: 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Counts a launch, and keeps the date of the first one.
     */
    public static void onStart(Context context) {
        SharedPreferences prefs = prefs(context);
        // Reading first_start with the current time as default writes now on the first launch and
        // rewrites the stored value on later ones.
        prefs.edit()
                .putLong(FIRST_START, prefs.getLong(FIRST_START, System.currentTimeMillis()))
                .putInt(LAUNCHES, prefs.getInt(LAUNCHES, 0) + 1)
                .apply();
    }

    /**
     * With days 3 and launches 5, the dialog is due once 3 days have passed since the first start
     * and at least 5 launches are counted. With no first start stored, the elapsed time is 0.
     */
    public static boolean shouldShowRateDialog(Context context, int days, int launches) {
        SharedPreferences prefs = prefs(context);
        return !wasRated(context)
                && System.currentTimeMillis() - prefs.getLong(FIRST_START, System.currentTimeMillis()) >= days * DAY
                && prefs.getInt(LAUNCHES, 0) >= launches;
    }

    public static boolean wasRated(Context context) {
        return prefs(context).getBoolean(OPT_OUT, false);
    }

    public static void setOptOut(Context context, boolean optOut) {
        prefs(context).edit().putBoolean(OPT_OUT, optOut).apply();
    }
}
