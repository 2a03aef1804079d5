/*
 * Resolves the app's external files directory once, when the class first loads.
 */
package com.example.uni_plugin_music_player.use;

import com.example.uni_plugin_music_player.architecture.utils.Utils;

public class Configs {

    public static final String COVER_PATH = Utils.getApp().getExternalFilesDir(null).getAbsolutePath();
}
