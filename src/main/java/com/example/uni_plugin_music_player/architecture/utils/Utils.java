/*
 * Static holder for the Application: init stores it and getApp returns it, or null before init.
 * ScreenUtils reads it from here.
 */
package com.example.uni_plugin_music_player.architecture.utils;

import android.app.Application;

/**
 * Holds the Application that the plug-in's hooks hand in.
 */
public class Utils {

    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static Application getApp() {
        return sApplication;
    }
}
