package io.dcloud.feature.uniapp.utils;

import android.util.Log;

/**
 * Stand-in for the uni-app host runtime's logger.
 */
public class UniLogUtils {
    public static void info(String msg) {
        Log.i("UniLog", msg);
    }
}
