package io.dcloud.feature.uniapp;

import android.app.Application;

/**
 * Stand-in for the uni-app host runtime: the application hooks a plug-in registers, called by the
 * host when the main process or a sub-process starts.
 */
public interface UniAppHookProxy {
    void onCreate(Application application);

    void onSubProcessCreate(Application application);
}
