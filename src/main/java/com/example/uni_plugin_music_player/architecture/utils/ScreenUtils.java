/*
 * Screen width and height in pixels, from the Application's display metrics; Utils.init must have
 * run first, or getApp() is null.
 */
package com.example.uni_plugin_music_player.architecture.utils;

public class ScreenUtils {

    public static int getScreenWidth() {
        return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Utils.getApp().getResources().getDisplayMetrics().heightPixels;
    }
}
