/*
 * Writes the first-launch flag into its own private "welcome" preferences file, kept apart from
 * the keyboard settings that SessionManager stores.
 */
package com.taltero.persian.keyboard;

import android.content.Context;

/**
 * Marks in SharedPreferences whether the app is on its first launch.
 */
public class PrefManager {
    private static final String PREF_NAME = "welcome";
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";

    private final Context context;

    public PrefManager(Context context) {
        this.context = context;
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        // apply() changes the in-memory value at once and writes it to disk in the background.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime).apply();
    }
}
