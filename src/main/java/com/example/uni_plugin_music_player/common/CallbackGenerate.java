/*
 * Turns a failure message into the host's reply object and invokes the given callback with it.
 */
package com.example.uni_plugin_music_player.common;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

/**
 * Builds the replies that the modules hand back to the host.
 */
public class CallbackGenerate {

    /**
     * Replies {code:0, data:"", msg}; without a callback nothing is reported.
     */
    public static void failedUniCallback(String msg, UniJSCallback callback) {
        if (callback == null) {
            return;
        }
        JSONObject result = new JSONObject();
        result.put("code", 0);
        // The data key is always present, as an empty string, so callers can read it without a
        // null check.
        result.put("data", "");
        result.put("msg", msg);
        callback.invoke(result);
    }
}
