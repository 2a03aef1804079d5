/*
 * Binds playlist rows from MyMusic items using the adapter_play_item layout; PlayerManager's
 * playing index decides which row shows the play-status icon.
 */
package com.example.uni_plugin_music_player.use.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.uni_plugin_music_player.R;
import com.example.uni_plugin_music_player.use.PlayerManager;
import com.example.uni_plugin_music_player.use.bean.MyAlbum;

/**
 * Rows of the playlist dialog: each track's title, and a mark on the track that plays.
 */
public class PlaylistAdapter extends BaseQuickAdapter<MyAlbum.MyMusic, BaseViewHolder> {

    public PlaylistAdapter() {
        super(R.layout.adapter_play_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyAlbum.MyMusic item) {
        // getItemPosition finds the item in the data list, relying on MyMusic.equals, so two equal
        // tracks share the first one's position; with nothing playing the index is -1 and no row
        // matches.
        boolean playing = getItemPosition(item) == PlayerManager.getInstance().getPlayingIndex();
        holder.setText(R.id.tv_title, item.getTitle());
        // INVISIBLE rather than GONE keeps the row layout the same whether or not the row plays.
        holder.getView(R.id.iv_play_status).setVisibility(playing ? View.VISIBLE : View.INVISIBLE);
    }
}
