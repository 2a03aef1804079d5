/*
 * Hooks application start so the music plugin's shared parts are set up. Utils, the PlayerManager
 * singleton and the application-wide view-model store holder are initialised in the same order in
 * both the main process and any sub-process.
 */
package com.example.uni_plugin_music_player;

import android.app.Application;

import com.example.uni_plugin_music_player.architecture.utils.Utils;
import com.example.uni_plugin_music_player.use.ApplicationVmStoreOwnerHolder;
import com.example.uni_plugin_music_player.use.PlayerManager;

import io.dcloud.feature.uniapp.UniAppHookProxy;

/**
 * 小程序初始化类，用于全局的初始化
 * 实现 Application 的生命周期事件
 */
public class PluginAppProxy implements UniAppHookProxy {

    /**
     * 主进程的onCreate
     */
    @Override
    public void onCreate(Application application) {
        Utils.init(application);
        PlayerManager.getInstance().init(application);
        ApplicationVmStoreOwnerHolder.get().init();
    }

    /**
     * 子进程的onCreate
     */
    @Override
    public void onSubProcessCreate(Application application) {
        Utils.init(application);
        PlayerManager.getInstance().init(application);
        ApplicationVmStoreOwnerHolder.get().init();
    }

}
