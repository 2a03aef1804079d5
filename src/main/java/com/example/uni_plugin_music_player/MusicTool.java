/*
 * Opens the music player screen from uni-app JavaScript. The "list" argument, a JSON array string,
 * is parsed into OutMusic items, each of which is copied into a MyAlbum.MyMusic. The resulting
 * list is passed to PlayerMusicActivity in the intent extras under "list". The callback is used
 * only to report a context that is not an Activity.
 */
package com.example.uni_plugin_music_player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.uni_plugin_music_player.common.CallbackGenerate;
import com.example.uni_plugin_music_player.use.OutMusic;
import com.example.uni_plugin_music_player.use.PlayerMusicActivity;
import com.example.uni_plugin_music_player.use.bean.MyAlbum;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 歌曲播放插件
 */
public class MusicTool extends UniModule {

    @UniJSMethod
    public void openTheAudioPlayer(JSONObject data, UniJSCallback callback) {

        Context context = mUniSDKInstance.getContext();
        String list = data.getString("list");
        if (!(context instanceof Activity)) {
            CallbackGenerate.failedUniCallback("上下文环境不正确", callback);
            return;
        }
        Intent intent = new Intent(context, PlayerMusicActivity.class);
        // A missing list, or one that parses to nothing, still starts the player, with an empty
        // list.
        List<OutMusic> outMusics = list != null ? JSON.parseArray(list, OutMusic.class) : null;
        List<MyAlbum.MyMusic> myMusicList = new ArrayList<>();
        if (outMusics != null && !outMusics.isEmpty()) {
            // Field mapping: id becomes musicId, source becomes the url, title stays title and
            // image becomes the cover image.
            for (OutMusic m : outMusics) {
                MyAlbum.MyMusic myMusic = new MyAlbum.MyMusic();
                myMusic.setMusicId(m.getId());
                myMusic.setUrl(m.getSource());
                myMusic.setTitle(m.getTitle());
                myMusic.setCoverImg(m.getImage());
                myMusicList.add(myMusic);
            }
        }

        Bundle bundle = new Bundle();
        // The cast holds because myMusicList is an ArrayList, which is Serializable.
        bundle.putSerializable("list", (Serializable) myMusicList);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }
}
