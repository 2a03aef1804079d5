/*
 * Shows the full-screen player for a track list passed in the launching intent under "list".
 * onCreate binds the views, then subscribes to PlayerManager's change-music, playing-progress,
 * pause and play-mode results. These drive the cover, the blurred background, the time labels, the
 * seek bar and the button icons. It then wraps the intent's list in an album and loads it into
 * PlayerManager unless the same tracks are already loaded. Button clicks and seek-bar drags call
 * back into PlayerManager, and the playlist button opens PlayListFragmentBottomSheet over the same
 * list.
 */
package com.example.uni_plugin_music_player.use;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.uni_plugin_music_player.R;
import com.example.uni_plugin_music_player.architecture.utils.BarUtils;
import com.example.uni_plugin_music_player.architecture.utils.ToastUtils;
import com.example.uni_plugin_music_player.use.bean.MyAlbum;
import com.kunminx.player.PlayingInfoManager;
import com.kunminx.player.bean.dto.ChangeMusic;
import com.kunminx.player.bean.dto.PlayingMusic;

import java.util.List;
import java.util.Objects;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class PlayerMusicActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView mIvBack;
    ImageView mIvRight;
    AppCompatImageView albumArt;
    TextView mTvCurrentTime;
    TextView mTvTotalTime;
    ImageView mIvNext;
    SeekBar seekBar;
    ImageView mIvMode;
    ImageView mIvPrevious;
    ImageView mIvPlayStatus;
    ImageView mIvPlaList;
    ImageView mIvBg;


    Bundle intentExtras;

    List<MyAlbum.MyMusic> musics = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        BarUtils.setStatusBarLightMode(this, true);
        setContentView(R.layout.activity_play_music);

        initSome();

        // Covers a track that is already playing when the screen opens, loading its art without
        // waiting for a change event.
        if (PlayerManager.getInstance().isPlaying()) {
            MyAlbum.MyMusic playingMusic = PlayerManager.getInstance().getCurrentPlayingMusic();
            if (playingMusic != null) {
                loadCoverAndBg(playingMusic.getCoverImg());
            }
        }

        PlayerManager.getInstance().getChangeMusicResult().observe(this, (ChangeMusic result) -> {
            if (result != null) {
                loadCoverAndBg(result.getImg());
            }
            // A new track resets both labels until the next progress update fills them.
            mTvCurrentTime.setText("00:00");
            mTvTotalTime.setText("00:00");
        });

        PlayerManager.getInstance().getPlayingMusicResult().observe(this, (PlayingMusic result) -> {
            if (result != null) {
                mTvCurrentTime.setText(result.getNowTime());
                // A total time that cannot be parsed, or whose minutes field exceeds 90, is shown
                // as 00:00 (see isOutTime).
                if (isOutTime(result.getAllTime())) {
                    mTvTotalTime.setText("00:00");
                } else {
                    mTvTotalTime.setText(result.getAllTime());
                }
                // Max and progress come from the same result, so a drag position is passed
                // unchanged to setSeek.
                seekBar.setMax(result.getDuration());
                seekBar.setProgress(result.getPlayerPosition());
            }
        });

        PlayerManager.getInstance().getPauseResult().observe(this, pause -> {
            if (pause) {
                mIvPlayStatus.setImageResource(R.drawable.icon_play_button_start);
            } else {
                mIvPlayStatus.setImageResource(R.drawable.icon_play_button_pause);
            }
        });

        PlayerManager.getInstance().getPlayModeResult().observe(this, mode -> {
            if (mode == PlayingInfoManager.RepeatMode.LIST_CYCLE) {
                mIvMode.setImageResource(R.drawable.icon_play_mode_list);
            } else if (mode == PlayingInfoManager.RepeatMode.SINGLE_CYCLE) {
                mIvMode.setImageResource(R.drawable.icon_play_mode_single);
            } else {
                mIvMode.setImageResource(R.drawable.icon_play_mode_suiji);
            }
        });


        intentExtras = getIntent().getExtras();
        if (intentExtras != null) {
            // A value that is not a List throws ClassCastException here; its elements are not
            // checked until they are used.
            musics = (List<MyAlbum.MyMusic>) intentExtras.get("list");

            MyAlbum myAlbum = new MyAlbum();
            // The id is fixed, so a later launch reloads the album only when its tracks differ.
            myAlbum.setAlbumId(String.valueOf(1462940984));
            //set data
            if (musics != null && !musics.isEmpty()) {
                // Skipped for an absent or empty list, which leaves the album's music list at its
                // default.
                myAlbum.setMusics(musics);
            }
            // Reloads when no album is loaded, when the id differs, or when the track lists are
            // unequal. The lists are compared by List.equals, element by element through
            // MyMusic.equals, and Objects.equals also covers null lists.
            if (PlayerManager.getInstance().getAlbum() == null
                    || !(PlayerManager.getInstance().getAlbum().getAlbumId().equals(myAlbum.getAlbumId()))
                    || !Objects.equals(PlayerManager.getInstance().getAlbum().getMusics(), myAlbum.getMusics())) {
                //相同的 id 和歌曲 , 不用再次loadablum
                PlayerManager.getInstance().loadAlbum(myAlbum);
            }

        }
    }

    /**
     * Loads the same image twice: plainly into the album art, and blurred with radius 100 into the
     * background. A null url is passed to Glide as it is, and the log prints it as "null".
     */
    private void loadCoverAndBg(String url) {
        Log.e("--->", url + "");
        Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(albumArt);
        MultiTransformation multi = new MultiTransformation<>(
                new BlurTransformation(100)
        );
        Glide.with(this).load(url)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .apply(RequestOptions.bitmapTransform(multi))
                .into(mIvBg);
    }


    private void initSome() {
        mIvBack = findViewById(R.id.btn_close);
        mIvRight = findViewById(R.id.popup_menu);
        albumArt = findViewById(R.id.album_art);
        mTvCurrentTime = findViewById(R.id.tv_music_current_time);
        mTvTotalTime = findViewById(R.id.tv_music_end_time);
        mIvNext = findViewById(R.id.next);
        seekBar = findViewById(R.id.seek_bottom);
        mIvMode = findViewById(R.id.mode);
        mIvPrevious = findViewById(R.id.previous);
        mIvPlayStatus = findViewById(R.id.play_pause);
        mIvPlaList = findViewById(R.id.ic_play_list);
        mIvBg = findViewById(R.id.iv_bg);

        mIvBack.setOnClickListener(this);
        mIvRight.setOnClickListener(this);
        mIvNext.setOnClickListener(this);
        mIvPrevious.setOnClickListener(this);
        mIvMode.setOnClickListener(this);
        mIvPlayStatus.setOnClickListener(this);
        mIvPlaList.setOnClickListener(this);


        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. The setProgress calls from the progress observer also
                // reach this listener, but with fromUser false, so they do not feed back into the
                // player.
                if (fromUser) {
                    PlayerManager.getInstance().setSeek(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * The popup_menu view is registered too but matches none of these ids, so a tap on it has no
     * effect.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_close) {
            finish();
        } else if (view.getId() == R.id.next) {
            PlayerManager.getInstance().playNext();
        } else if (view.getId() == R.id.play_pause) {
            PlayerManager.getInstance().togglePlay();
        } else if (view.getId() == R.id.previous) {
            PlayerManager.getInstance().playPrevious();
        } else if (view.getId() == R.id.mode) {
            PlayerManager.getInstance().changeMode();
        } else if (view.getId() == R.id.ic_play_list) {
            showPlayListFragment();
        }
    }

    private void showPlayListFragment() {
        // The sheet gets the intent's list, not PlayerManager's album, so both must be in the same
        // order for tapped positions to match.
        if (musics == null || musics.isEmpty()) {
            ToastUtils.showShortToast(this, "歌单列表为空");
            return;
        }
        PlayListFragmentBottomSheet ps = PlayListFragmentBottomSheet.get(musics);
        ps.show(getSupportFragmentManager(), "ps");
        // Set after show; the sheet reads the callback only when a label is clicked, so this order
        // is enough.
        ps.setClickCallback(new PlayListFragmentBottomSheet.ICallback() {
            @Override
            public void confrim() {
                ps.dismissAllowingStateLoss();
            }

            @Override
            public void dismiss() {
                ps.dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Parses the minutes field of an "mm:ss" string. "95:10" gives 95 > 90, so true; "03:45" gives
     * false. An empty or non-numeric value such as "--:--" also gives true.
     */
    public boolean isOutTime(String allTime) {
        if (TextUtils.isEmpty(allTime)) return true;

        String[] arr = allTime.split(":");
        if (arr == null || arr.length == 0) return true;

        try {
            return Integer.parseInt(arr[0]) > 90;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
