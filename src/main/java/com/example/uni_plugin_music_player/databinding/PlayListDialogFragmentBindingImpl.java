/*
 * Binding class for the playlist dialog; it forwards the binding component and root view to
 * ViewDataBinding and declares no members of its own.
 */
package com.example.uni_plugin_music_player.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class PlayListDialogFragmentBindingImpl extends ViewDataBinding {

    public PlayListDialogFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
