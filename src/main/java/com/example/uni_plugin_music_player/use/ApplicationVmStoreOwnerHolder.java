/*
 * Keeps one process-wide ViewModelStore behind a lazily created singleton, so view models fetched
 * through it outlive any single activity. Both init and getViewModelStore create the store on
 * first need, so calling init first is optional.
 */
package com.example.uni_plugin_music_player.use;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

public class ApplicationVmStoreOwnerHolder implements ViewModelStoreOwner {

    private static ApplicationVmStoreOwnerHolder holder;

    public static ApplicationVmStoreOwnerHolder get() {
        if (holder == null) {
            holder = new ApplicationVmStoreOwnerHolder();
        }
        return holder;
    }

    private ViewModelStore mAppViewModelStore;


    public void init() {
        if (mAppViewModelStore == null) {
            mAppViewModelStore = new ViewModelStore();
        }
    }


    @Override
    public ViewModelStore getViewModelStore() {
        if (mAppViewModelStore == null) {
            mAppViewModelStore = new ViewModelStore();
        }
        return mAppViewModelStore;
    }
}
