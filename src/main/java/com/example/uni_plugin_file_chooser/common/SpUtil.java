/*
 * Lazily created process-wide wrapper around the app's "<package>_preferences" file, used here for
 * string writes.
 */
package com.example.uni_plugin_file_chooser.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences.
 */
public class SpUtil {

    private static SpUtil sInstance;

    private final SharedPreferences preferences;

    private SpUtil(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * synchronized keeps two threads from creating two instances, and only the Application context
     * is kept, so the static field holds no Activity.
     */
    public static synchronized SpUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SpUtil(context.getApplicationContext());
        }
        return sInstance;
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background.
        preferences.edit().putString(key, value).apply();
    }
}
