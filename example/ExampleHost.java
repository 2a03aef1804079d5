/*
 * Runs a plug-in module the way the uni-app host would, on a Robolectric device, and prints what a
 * user would see. start() reads the plug-in registration asset and runs every hooks class. It then
 * creates the module named by host.call and invokes its UniJSMethod with host.args. After that it
 * follows the first Activity the calling page started and replays host.taps on it. The two print
 * overloads share the output: the Activity one picks the dialog and screen roots and the latest
 * toast, and the View one walks a view tree. Taps only act on a built screen, and their timers run
 * only when the looper is advanced.
 */
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

import io.dcloud.feature.uniapp.UniAppHookProxy;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;
import io.dcloud.feature.uniapp.common.UniSDKInstance;

/**
 * Example host: does the uni-app host's part, under Robolectric as the Android device. It reads the
 * plug-ins' registration, runs the hooks, calls host.call (Module.method) with host.args (JSON) from
 * an Activity (or the Application with host.context=app), prints each reply and the screen that the
 * call opened, then taps host.taps on it: view ids, "rv#N" for a playlist row, "seek_bottom=MS" for
 * a drag, each followed by host.wait seconds of play (default 5).
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device plays every source as a three-minute track.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
        // host.call is split at the dot into the module name and the method name, so
        // "MusicTool.openTheAudioPlayer" gives ["MusicTool", "openTheAudioPlayer"]; a value
        // without a dot has no call[1].
        String[] call = System.getProperty("host.call", "MusicTool.openTheAudioPlayer").split("\\.");
        // A plain Activity acts as the calling page; its shadow records the startActivity calls
        // made through it, which are read back after the call.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // With host.context=app the module gets the Application; starts made through it are not
        // recorded on page's shadow, so no screen is followed.
        Context context = "app".equals(System.getProperty("host.context")) ? app : page;

        UniModule module = null;
        // Every plug-in entry is scanned, not just up to the match, so all hooks classes run
        // before the module is called; if two entries share the name, the last one wins.
        try (InputStream in = app.getAssets().open("dcloud_uniplugins.json")) {
            // The \A delimiter makes Scanner return the whole asset as one token.
            JSONArray plugins = JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("nativePlugins");
            for (int i = 0; i < plugins.size(); i++) {
                JSONObject plugin = plugins.getJSONObject(i);
                if (plugin.getString("hooksClass") != null) {
                    ((UniAppHookProxy) Class.forName(plugin.getString("hooksClass")).newInstance()).onCreate(app);
                }
                // Each matching class is loaded and instantiated by reflection, so it needs an
                // accessible no-argument constructor.
                for (Object entry : plugin.getJSONArray("plugins")) {
                    if (call[0].equals(((JSONObject) entry).getString("name"))) {
                        module = (UniModule) Class.forName(((JSONObject) entry).getString("class")).newInstance();
                    }
                }
            }
        }
        if (module == null) {
            throw new IllegalArgumentException("no module " + call[0]);
        }
        // The module reaches its Context through mUniSDKInstance, so this must be set before any
        // method is invoked.
        module.mUniSDKInstance = new UniSDKInstance(context);
        for (Method method : module.getClass().getMethods()) {
            // Every public method with that name and the UniJSMethod annotation is invoked with
            // exactly two arguments: the parsed host.args object and a callback that prints each
            // reply as JSON.
            if (method.getName().equals(call[1]) && method.isAnnotationPresent(UniJSMethod.class)) {
                UniJSCallback callback = data -> System.out.println("reply: " + JSON.toJSONString(data));
                method.invoke(module, JSON.parseObject(System.getProperty("host.args", "{}")), callback);
            }
        }
        // Runs the main-thread tasks the call posted, such as fragment commits, before looking for
        // a started Activity.
        shadowOf(getMainLooper()).idle();

        // Only the first recorded start is followed.
        Intent started = shadowOf(page).getNextStartedActivity();
        if (started == null) {
            return;
        }
        // An implicit intent, such as a system picker, names no class to build, so it is printed
        // with its extras and the run ends.
        if (started.getComponent() == null) {
            System.out.println("started: " + started + " " + started.getExtras());
            return;
        }
        // The screen is built from the recorded intent, so it sees the extras the module put in,
        // and setup takes it to the resumed state.
        Activity screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                .asSubclass(Activity.class), started).setup().get();
        print(screen, "opened " + screen.getClass().getSimpleName());
        String taps = System.getProperty("host.taps", "");
        for (String tap : taps.isEmpty() ? new String[0] : taps.split(",")) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Taps go to a showing dialog when there is one, otherwise to the screen; a dismissed
            // dialog stays the latest one, hence the isShowing check.
            View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : screen.getWindow().getDecorView();
            // "rv#2" splits into ["rv", "2"] and "seek_bottom=90000" into ["seek_bottom",
            // "90000"]; a plain id gives one part.
            String[] parts = tap.split("[#=]");
            View view = root.findViewById(screen.getResources().getIdentifier(parts[0], "id", screen.getPackageName()));
            // The row's view holder exists only if the RecyclerView has laid out that position.
            if (tap.contains("#")) {
                ((RecyclerView) view).findViewHolderForAdapterPosition(Integer.parseInt(parts[1])).itemView.performClick();
            } else if (tap.contains("=")) {
                ((SeekBar) view).setProgress(Integer.parseInt(parts[1]));
                // setProgress from code reports fromUser=false, so the listener is called again by
                // hand with true, as a user's drag would.
                shadowOf((SeekBar) view).getOnSeekBarChangeListener().onProgressChanged((SeekBar) view, Integer.parseInt(parts[1]), true);
            } else {
                view.performClick();
            }
            // Advances the main looper clock by host.wait seconds (5 if unset), running the tasks
            // due in that span, such as delayed progress updates.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(Long.getLong("host.wait", 5)));
            print(screen, "after " + tap);
        }
    }

    /**
     * Prints a heading, then a showing dialog's views before the screen's, then the latest toast;
     * resetting the toasts makes each one print only once.
     */
    private static void print(Activity screen, String title) {
        System.out.println("== " + title + (screen.isFinishing() ? " (screen closed)" : ""));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
            System.out.println("screen:");
        }
        print(screen.getWindow().getDecorView(), "  ");
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
    }

    /**
     * Prints named text views, seek bars and named image views depth-first; an invisible or gone
     * view hides its whole subtree, because its children are not visited.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id have no entry name, but their children are still walked.
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : null;
        if (view instanceof TextView && name != null) {
            System.out.println(indent + name + ": " + ((TextView) view).getText());
        } else if (view instanceof SeekBar) {
            // Seek bars print even without a name, as progress/max.
            System.out.println(indent + name + ": " + ((SeekBar) view).getProgress() + "/" + ((SeekBar) view).getMax() + " ms");
        } else if (view instanceof ImageView && name != null) {
            // The shadow reports which drawable resource the image came from; 0 means it was not
            // made from a resource, which then prints as "loaded image".
            int res = ((ImageView) view).getDrawable() == null ? 0 : shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            String shown = res > 0 ? view.getResources().getResourceEntryName(res) : ((ImageView) view).getDrawable() == null ? "empty" : "loaded image";
            System.out.println(indent + name + ": [" + shown + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
