/*
 * Sets the status bar colour and icon shade of an Activity's window.
 */
package com.example.uni_plugin_music_player.architecture.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

public class BarUtils {

    public static void setStatusBarColor(Activity activity, int color) {
        // The colour set by setStatusBarColor is drawn only when the window draws the system bar
        // backgrounds, so the flag is added first.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }

    /**
     * Light mode gives dark status bar icons, for a light background.
     */
    public static void setStatusBarLightMode(Activity activity, boolean isLightMode) {
        // The light status bar flag exists only from API 23 (M); on older versions the icons stay
        // as they are.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // Reads the current flags and changes only the light-status-bar bit, so any other system
        // UI flags on the decor view are kept.
        int vis = decorView.getSystemUiVisibility();
        if (isLightMode) {
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(vis);
    }
}
