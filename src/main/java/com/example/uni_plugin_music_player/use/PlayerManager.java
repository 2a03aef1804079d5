/*
 * Process-wide music player that plays one album's tracks through a single MediaPlayer and
 * publishes its state as LiveData: the cover, the position and duration, the paused flag and the
 * repeat mode. init must run before playAudio, because setDataSource uses the stored Application
 * context. Each playAudio releases the old player and prepares a new one asynchronously; only
 * onPrepared starts it, marks it prepared and begins a once-a-second progress task on the main
 * looper. Completion moves on according to the repeat mode, and release() undoes all of this
 * before every new start.
 */
package com.example.uni_plugin_music_player.use;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.example.uni_plugin_music_player.use.bean.MyAlbum;
import com.kunminx.player.PlayingInfoManager;
import com.kunminx.player.bean.dto.ChangeMusic;
import com.kunminx.player.bean.dto.PlayingMusic;

import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * The process-wide player: one album, one MediaPlayer, and LiveData for the screens. Its methods
 * are called on the main thread.
 */
public class PlayerManager {

    /**
     * Created eagerly when the class loads, so every screen shares one state.
     */
    private static final PlayerManager sManager = new PlayerManager();

    private static final long PROGRESS_INTERVAL_MS = 1000;

    private final MutableLiveData<ChangeMusic> changeMusicResult = new MutableLiveData<>();
    private final MutableLiveData<PlayingMusic> playingMusicResult = new MutableLiveData<>();
    /**
     * Starts as paused (true), so screens show the play state before anything plays.
     */
    private final MutableLiveData<Boolean> pauseResult = new MutableLiveData<>(true);
    /**
     * LIST_CYCLE is the starting mode that changeMode cycles from.
     */
    private final MutableLiveData<PlayingInfoManager.RepeatMode> playModeResult =
            new MutableLiveData<>(PlayingInfoManager.RepeatMode.LIST_CYCLE);

    /**
     * Bound to the main looper, so the progress ticks and their LiveData setValue calls run on the
     * main thread, which setValue requires.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    /**
     * Reposts itself every PROGRESS_INTERVAL_MS. Each post follows removeCallbacks or a pause that
     * removed it, so at most one chain runs.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            postProgress();
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    private Context context;
    private MyAlbum album;
    /**
     * Position of the current track in the album; it survives release, so togglePlay can restart
     * the same track.
     */
    private int index;
    private MediaPlayer mediaPlayer;
    /**
     * True only between onPrepared and the next release; seeks, pauses and progress reads wait for
     * it because MediaPlayer rejects them before preparation.
     */
    private boolean prepared;

    public static PlayerManager getInstance() {
        return sManager;
    }

    public void init(Context context) {
        // Only the Application context is kept, since the singleton outlives any Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Stops what plays and makes the album's first track the current one.
     */
    public void loadAlbum(MyAlbum album) {
        // Releasing first means the old album's player never keeps playing under the new album,
        // and index 0 makes togglePlay start the first track.
        release();
        this.album = album;
        index = 0;
    }

    public MyAlbum getAlbum() {
        return album;
    }

    private List<MyAlbum.MyMusic> musics() {
        return album == null ? null : album.getMusics();
    }

    private int size() {
        List<MyAlbum.MyMusic> musics = musics();
        return musics == null ? 0 : musics.size();
    }

    public MyAlbum.MyMusic getCurrentPlayingMusic() {
        // Null when there is no album, the album is empty, or the index is past the end.
        return index < size() ? musics().get(index) : null;
    }

    /**
     * The index of the track that was last started, or -1 when none was.
     */
    public int getPlayingIndex() {
        // Uses mediaPlayer rather than index, so after a release or an error the playlist marks no
        // row.
        return mediaPlayer == null ? -1 : index;
    }

    public void playAudio(int index) {
        // Out-of-range indexes are ignored, so an empty album never starts anything.
        if (index < 0 || index >= size()) {
            return;
        }
        release();
        this.index = index;
        MyAlbum.MyMusic music = musics().get(index);
        // The cover change is published at once, before the track is prepared.
        changeMusicResult.setValue(new ChangeMusic(music.getCoverImg()));
        mediaPlayer = new MediaPlayer();
        // Playback starts only when asynchronous preparation finishes; a prepare that never
        // completes leaves prepared false.
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            mp.start();
            pauseResult.setValue(false);
            handler.removeCallbacks(progressTask);
            handler.post(progressTask);
        });
        // Completion drives the repeat modes through onFinished.
        mediaPlayer.setOnCompletionListener(mp -> onFinished());
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener. release() drops the player, so getPlayingIndex becomes -1.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            Log.e("PlayerManager", "cannot play " + music.getUrl() + ": " + what + "/" + extra);
            release();
            return true;
        });
        try {
            // A null URL or an unreadable source throws here, and the player is released right
            // away.
            mediaPlayer.setDataSource(context, Uri.parse(music.getUrl()));
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e("PlayerManager", "cannot play " + music.getUrl(), e);
            release();
        }
    }

    private void onFinished() {
        // SINGLE_CYCLE restarts the same index with a new player; the other modes advance as
        // playNext does.
        if (playModeResult.getValue() == PlayingInfoManager.RepeatMode.SINGLE_CYCLE) {
            playAudio(index);
        } else {
            playNext();
        }
    }

    /**
     * Pauses or resumes; with nothing started it plays the current track.
     */
    public void togglePlay() {
        // With no player the stored index plays, which is the first track after loadAlbum.
        if (mediaPlayer == null) {
            playAudio(index);
        } else if (!prepared) {
            return;
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            handler.removeCallbacks(progressTask);
            pauseResult.setValue(true);
        } else {
            mediaPlayer.start();
            handler.post(progressTask);
            pauseResult.setValue(false);
        }
    }

    public void playNext() {
        playBy(1);
    }

    public void playPrevious() {
        playBy(-1);
    }

    /**
     * Steps through the album, wrapping around at both ends; in random mode it picks another track.
     */
    private void playBy(int step) {
        if (size() == 0) {
            return;
        }
        // Adding size keeps the sum non-negative before the modulo: with 5 tracks, stepping -1
        // from 0 gives (0-1+5)%5=4, and stepping +1 from 4 gives (4+1+5)%5=0.
        playAudio(playModeResult.getValue() == PlayingInfoManager.RepeatMode.RANDOM
                ? randomIndex() : (index + step + size()) % size());
    }

    /**
     * Another track than the current one, where the album has another.
     */
    private int randomIndex() {
        // With one track, that track is replayed.
        if (size() < 2) {
            return index;
        }
        // Draws from size-1 slots and skips over the current index: with size 4 and index 2, draws
        // 0, 1, 2 map to 0, 1, 3, so every other track is equally likely and the current one is
        // never picked.
        int next = random.nextInt(size() - 1);
        return next >= index ? next + 1 : next;
    }

    /**
     * LIST_CYCLE, then SINGLE_CYCLE, then RANDOM, then LIST_CYCLE again.
     */
    public void changeMode() {
        PlayingInfoManager.RepeatMode[] modes = PlayingInfoManager.RepeatMode.values();
        // The next ordinal modulo the count wraps the last mode back to the first, following the
        // enum's declaration order.
        playModeResult.setValue(modes[(playModeResult.getValue().ordinal() + 1) % modes.length]);
    }

    public void setSeek(int ms) {
        // Ignored before preparation. After a seek the new position is published at once instead
        // of waiting up to a second.
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(ms);
            postProgress();
        }
    }

    public boolean isPlaying() {
        // False while preparing, even though playback is about to start.
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    private void postProgress() {
        if (mediaPlayer == null || !prepared) {
            return;
        }
        // Both values are in milliseconds and are published as formatted text and as raw numbers.
        int position = mediaPlayer.getCurrentPosition();
        int duration = mediaPlayer.getDuration();
        playingMusicResult.setValue(new PlayingMusic(format(position), format(duration), position, duration));
    }

    private static String format(int ms) {
        // Negative positions clamp to 0. 125000 ms is 125 s, shown as "02:05"; minutes do not roll
        // into hours, so 3725000 ms shows "62:05".
        int seconds = Math.max(ms, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private void release() {
        // Stops the progress ticks first, so none of them reads a released player.
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            // pauseResult becomes true only if a player existed, so releasing an idle manager
            // publishes nothing.
            pauseResult.setValue(true);
        }
        prepared = false;
    }

    public LiveData<ChangeMusic> getChangeMusicResult() {
        return changeMusicResult;
    }

    public LiveData<PlayingMusic> getPlayingMusicResult() {
        return playingMusicResult;
    }

    public LiveData<Boolean> getPauseResult() {
        return pauseResult;
    }

    public LiveData<PlayingInfoManager.RepeatMode> getPlayModeResult() {
        return playModeResult;
    }
}
