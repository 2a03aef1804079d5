/*
 * Generic findViewById whose result type comes from the caller's variable, so no cast is needed.
 */
package com.example.uni_plugin_music_player.common;

import android.view.View;

public class Tools {

    public static <T extends View> T findView(View root, int id) {
        return root.findViewById(id);
    }
}
