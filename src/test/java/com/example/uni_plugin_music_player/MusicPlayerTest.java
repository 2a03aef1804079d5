/*
 * Runs the plug-in under Robolectric from the JS entry point to the player screen.
 * MusicTool.openTheAudioPlayer turns a JSON track list into an intent, screen launches
 * PlayerMusicActivity with that intent, and the tests then click views and check both the views
 * and the PlayerManager they drive. Time only moves when a test advances the main looper, so every
 * progress, completion and skip check is paired with play. The player is shared state reached
 * through PlayerManager.getInstance, so setUp resets it before every test. The media player
 * reports every track as 180 s long, which gives the fixed end time 03:00 and the seek maximum of
 * 180,000 ms.
 */
package com.example.uni_plugin_music_player;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.uni_plugin_music_player.architecture.utils.Utils;
import com.example.uni_plugin_music_player.use.ApplicationVmStoreOwnerHolder;
import com.example.uni_plugin_music_player.use.PlayerManager;
import com.example.uni_plugin_music_player.use.PlayerMusicActivity;
import com.example.uni_plugin_music_player.use.bean.MyAlbum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.dcloud.feature.uniapp.common.UniSDKInstance;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {

    /**
     * The Robolectric application, passed to the plug-in hooks and used for its cache folder.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Collects every value the plug-in hands back through its callback; tests that expect success
     * check that it stays empty.
     */
    private final List<Object> replies = new ArrayList<>();
    /**
     * The same player the screen and the dialog control, so tests read playback state from it
     * rather than from views.
     */
    private final PlayerManager player = PlayerManager.getInstance();

    @Before
    public void setUp() {
        // Every source is reported as 180,000 ms long with no preparation delay, so a track is
        // ready as soon as the looper runs and ends after exactly three minutes.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
        // Runs the main-process hook so Utils and the view model store are ready before any screen
        // is built.
        new PluginAppProxy().onCreate(app);
        // Resets the shared player with a null album, then calls changeMode until the mode is
        // LIST_CYCLE. The mode clicks in the screen test step list, single, random, list, so this
        // loop calls changeMode at most twice, and every test that counts changeMode calls starts
        // from list cycle.
        player.loadAlbum(null);
        while (player.getPlayModeResult().getValue() != com.kunminx.player.PlayingInfoManager.RepeatMode.LIST_CYCLE) {
            player.changeMode();
        }
    }

    @Test
    public void hooksSetUpUtilsPlayerAndStoreInBothProcesses() {
        Utils.init(null);
        new PluginAppProxy().onSubProcessCreate(app);
        assertSame(app, Utils.getApp());
        assertNotNull(ApplicationVmStoreOwnerHolder.get().getViewModelStore());
        Utils.init(null);
        new PluginAppProxy().onCreate(app);
        assertSame(app, Utils.getApp());
    }

    /**
     * Builds a plain activity as the uni-app page and calls openTheAudioPlayer with {"list":
     * list}, sending any reply into replies. It returns the next intent that page started, or null
     * when it started none.
     */
    private Intent open(String list) {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        MusicTool tool = new MusicTool();
        tool.mUniSDKInstance = new UniSDKInstance(page);
        tool.openTheAudioPlayer(JSON.parseObject("{\"list\":" + list + "}"), replies::add);
        return shadowOf(page).getNextStartedActivity();
    }

    /**
     * Builds a JSON array of count tracks, where track i has id i, a source ending in i.mp3, title
     * Song i and the given image. For example, tracks(2, "c") gives two objects with ids 0 and 1,
     * both with image "c". The cover is inserted unescaped, so it must not contain a quote or a
     * backslash.
     */
    private static String tracks(int count, String cover) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < count; i++) {
            // The comma is skipped only before the first object, so count 0 gives "[]".
            json.append(i == 0 ? "" : ",").append("{\"id\":").append(i).append(",\"source\":\"http://music.test/")
                    .append(i).append(".mp3\",\"title\":\"Song ").append(i).append("\",\"image\":\"").append(cover).append("\"}");
        }
        return json.append("]").toString();
    }

    @Test
    public void openTheAudioPlayerStartsThePlayerWithTheTracks() {
        // Two tracks go in; the intent must target PlayerMusicActivity and carry them as a
        // serializable list under "list".
        Intent intent = open(tracks(2, "cover.png"));
        assertEquals(PlayerMusicActivity.class.getName(), intent.getComponent().getClassName());
        List<MyAlbum.MyMusic> musics = (List<MyAlbum.MyMusic>) intent.getSerializableExtra("list");
        assertEquals(2, musics.size());
        // The numeric id 1 comes back as the string "1", and the other fields are copied
        // unchanged.
        assertEquals("1", musics.get(1).getMusicId());
        assertEquals("http://music.test/1.mp3", musics.get(1).getUrl());
        assertEquals("Song 1", musics.get(1).getTitle());
        assertEquals("cover.png", musics.get(1).getCoverImg());
        // No reply means no error was sent back for a good call.
        assertTrue(replies.isEmpty());
    }

    @Test
    public void openTheAudioPlayerRefusesAContextThatIsNoActivity() {
        MusicTool tool = new MusicTool();
        // The application context is not an Activity, so the call must answer through the callback
        // with code 0, the given message and empty data. The exact JSON string also fixes the key
        // order.
        tool.mUniSDKInstance = new UniSDKInstance(app);
        tool.openTheAudioPlayer(JSON.parseObject("{\"list\":[]}"), replies::add);
        assertEquals("{\"msg\":\"上下文环境不正确\",\"code\":0,\"data\":\"\"}", JSON.toJSONString(replies.get(0)));
    }

    private ActivityController<PlayerMusicActivity> screen(String list) {
        // Launches PlayerMusicActivity with the intent that open produced and takes it through
        // setup: create, start and resume.
        return Robolectric.buildActivity(PlayerMusicActivity.class, open(list)).setup();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the resource id that a view's drawable was created from, so button states are compared
     * by drawable resource rather than by pixels.
     */
    private static int icon(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Advances the main looper clock by the given seconds, running the progress updates and any
     * track completion that fall within that time.
     */
    private static void play(long seconds) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void playerScreenControlsPlayback() throws Exception {
        // Writes a real 8×8 PNG into the cache so the cover path given to the tracks decodes into
        // a bitmap for the album art and the background.
        File cover = new File(app.getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PlayerMusicActivity activity = screen(tracks(3, cover.getPath())).get();
        assertEquals(3, player.getAlbum().getMusics().size());
        // Before any click the button shows the start icon.
        assertEquals(R.drawable.icon_play_button_start, icon(activity, R.id.play_pause));

        activity.findViewById(R.id.play_pause).performClick();
        // After 5 s the time may read 00:04 or 00:05, depending on where the last progress update
        // fell.
        play(5);
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.icon_play_button_pause, icon(activity, R.id.play_pause));
        assertTrue(text(activity, R.id.tv_music_current_time).matches("00:0[45]"));
        assertEquals("03:00", text(activity, R.id.tv_music_end_time));
        SeekBar seekBar = activity.findViewById(R.id.seek_bottom);
        // The seek maximum follows the 180,000 ms duration, and a progress of at least 4,000 ms
        // shows it advancing with play time.
        assertEquals(180_000, seekBar.getMax());
        assertTrue(seekBar.getProgress() >= 4000);
        // The two covers come from work that idling alone does not finish, so each round also
        // sleeps 20 ms of real time. After 50 rounds (about 1 s) the loop stops, and the asserts
        // below then report a missing drawable.
        for (int i = 0; i < 50 && ((ImageView) activity.findViewById(R.id.iv_bg)).getDrawable() == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(((ImageView) activity.findViewById(R.id.album_art)).getDrawable());
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_bg)).getDrawable());

        // Calls the listener directly with fromUser true, as a drag to 120,000 ms would. One
        // second later the time reads 02:00 or 02:01.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 120_000, true);
        play(1);
        assertTrue(text(activity, R.id.tv_music_current_time).matches("02:0[01]"));

        // A second click on the same button pauses.
        activity.findViewById(R.id.play_pause).performClick();
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.icon_play_button_start, icon(activity, R.id.play_pause));

        // Next from Song 0 lands on Song 1 and starts playing even though playback was paused.
        activity.findViewById(R.id.next).performClick();
        play(1);
        assertEquals("Song 1", player.getCurrentPlayingMusic().getTitle());
        assertTrue(player.isPlaying());
        // Two steps back from Song 1 pass Song 0 and wrap to the last track, Song 2, under list
        // cycle.
        activity.findViewById(R.id.previous).performClick();
        activity.findViewById(R.id.previous).performClick();
        play(1);
        assertEquals("Song 2", player.getCurrentPlayingMusic().getTitle());

        // Each click steps the mode list, single, random and back to list, leaving the player in
        // list cycle as setUp expects.
        activity.findViewById(R.id.mode).performClick();
        assertEquals(R.drawable.icon_play_mode_single, icon(activity, R.id.mode));
        activity.findViewById(R.id.mode).performClick();
        assertEquals(R.drawable.icon_play_mode_suiji, icon(activity, R.id.mode));
        activity.findViewById(R.id.mode).performClick();
        assertEquals(R.drawable.icon_play_mode_list, icon(activity, R.id.mode));

        activity.findViewById(R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFinishedTrackMovesOnByTheMode() {
        // Covers are empty strings here because no image is checked.
        screen(tracks(3, ""));
        // Starts the last track, then seeks to 500 ms before its 180,000 ms end, so the next two
        // seconds reach completion. Under list cycle the last track wraps to Song 0.
        player.playAudio(2);
        play(1);
        player.setSeek(179_500);
        play(2);
        assertEquals("Song 0", player.getCurrentPlayingMusic().getTitle());

        // One changeMode from list cycle gives single cycle, so finishing Song 0 replays Song 0
        // and playback stays on.
        player.changeMode();
        player.setSeek(179_500);
        play(2);
        assertEquals("Song 0", player.getCurrentPlayingMusic().getTitle());
        assertTrue(player.isPlaying());

        // The second changeMode gives random; each of ten skips must land on an index other than
        // the current one.
        player.changeMode();
        for (int i = 0; i < 10; i++) {
            int before = player.getPlayingIndex();
            player.playNext();
            play(1);
            assertTrue(player.getPlayingIndex() != before);
        }
    }

    @Test
    public void reopeningKeepsTheSameTracksPlayingAndLoadsOtherOnes() {
        // Opens three tracks and plays the third.
        screen(tracks(3, ""));
        player.playAudio(2);
        play(1);
        // Opening the same three tracks again must leave playback running on index 2 rather than
        // restart the album.
        screen(tracks(3, ""));
        assertTrue(player.isPlaying());
        assertEquals(2, player.getPlayingIndex());

        // A differing list, with two tracks and another cover, replaces the album: the current
        // track now has other.png and playback is stopped.
        screen(tracks(2, "other.png"));
        assertEquals(2, player.getAlbum().getMusics().size());
        assertEquals("other.png", player.getCurrentPlayingMusic().getCoverImg());
        assertFalse(player.isPlaying());
    }

    @Test
    public void playlistDialogListsAndPlaysTheTracks() {
        PlayerMusicActivity activity = screen(tracks(3, "")).get();
        // The button shows a DialogFragment under the tag "ps"; idling runs the fragment
        // transaction so that the dialog and its list exist.
        activity.findViewById(R.id.ic_play_list).performClick();
        shadowOf(getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ps");
        View root = dialog.requireView();
        RecyclerView rv = root.findViewById(R.id.rv);
        // The list has three rows, and row 2 shows the third title.
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("Song 2", ((TextView) rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_title)).getText());

        // Clicking row 2 plays index 2. Afterwards row 2's status icon is visible while row 0's is
        // INVISIBLE, not GONE.
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        play(1);
        assertEquals(2, player.getPlayingIndex());
        assertTrue(player.isPlaying());
        assertEquals(View.VISIBLE, rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_play_status).getVisibility());
        assertEquals(View.INVISIBLE, rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_play_status).getVisibility());

        // Confirm, and on a second opening cancel, both dismiss the dialog. Each dismissal is
        // committed only after the looper idles.
        root.findViewById(R.id.tv_confirm).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ps"));

        activity.findViewById(R.id.ic_play_list).performClick();
        shadowOf(getMainLooper()).idle();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ps")).requireView()
                .findViewById(R.id.tv_cancel).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ps"));
    }

    @Test
    public void playlistButtonWithNoTracksShowsAToast() {
        // With an empty list the button shows a toast instead of the dialog.
        PlayerMusicActivity activity = screen("[]").get();
        activity.findViewById(R.id.ic_play_list).performClick();
        assertEquals("歌单列表为空", ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ps"));
    }

    @Test
    public void isOutTimeRefusesTotalsOverNinetyMinutesAndBadText() {
        // isOutTime takes mm:ss text. 90:00 is 90 minutes and still allowed, while 91:00 is over.
        // Empty text, a bare colon and non-digit minutes all count as out of time.
        PlayerMusicActivity activity = screen("[]").get();
        assertFalse(activity.isOutTime("03:25"));
        assertFalse(activity.isOutTime("90:00"));
        assertTrue(activity.isOutTime("91:00"));
        assertTrue(activity.isOutTime(""));
        assertTrue(activity.isOutTime(":"));
        assertTrue(activity.isOutTime("ab:00"));
    }
}
