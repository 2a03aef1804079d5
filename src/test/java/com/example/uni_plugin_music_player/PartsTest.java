/*
 * Tests the plug-in's smaller parts one at a time under Robolectric. The parts are DownloadUseCase
 * fetching a file from a local HTTP server into the cover folder, DataBinderMapperImpl choosing a
 * binding from a layout id and the root's tag, the application-wide view model holder handing out
 * shared models, and the two entry activities that finish at once.
 */
package com.example.uni_plugin_music_player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.example.uni_plugin_music_player.architecture.utils.Utils;
import com.example.uni_plugin_music_player.databinding.ActivityPlayMusicBindingImpl;
import com.example.uni_plugin_music_player.databinding.AdapterPlayItemBindingImpl;
import com.example.uni_plugin_music_player.databinding.PlayListDialogFragmentBindingImpl;
import com.example.uni_plugin_music_player.use.ApplicationVmStoreOwnerHolder;
import com.example.uni_plugin_music_player.use.Configs;
import com.example.uni_plugin_music_player.use.DownloadUseCase;
import com.ixvera.yinyuexiagu.wxapi.WXEntryActivity;
import com.ixvera.yinyuexiagu.wxapi.WXPayEntryActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    @Test
    public void downloadUseCaseCopiesTheUrlIntoTheCoverFolder() throws Exception {
        // 3,000 bytes of the pattern (byte) i, which repeats every 256 bytes, so a copy cut short
        // or joined in the wrong order shows up in the array comparison.
        byte[] body = new byte[3000];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) i;
        }
        // Port 0 lets the system pick a free loopback port; the URL reads it back from
        // getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/cover.jpg", exchange -> {
            // The length is sent up front, so the response is exactly body.length bytes.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // Utils gets the application before the use case runs, and the test creates the cover
            // folder itself.
            Utils.init(RuntimeEnvironment.getApplication());
            new File(Configs.COVER_PATH).mkdirs();
            List<File> files = new ArrayList<>();
            DownloadUseCase useCase = new DownloadUseCase();
            useCase.setRequestValues(new DownloadUseCase.RequestValues(
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/cover.jpg", "cover.jpg"));
            // run is called directly on the test thread and files is read straight afterwards, so
            // the test expects the callback to happen before run returns.
            useCase.setUseCaseCallback(response -> files.add(response.getFile()));
            useCase.run();
            // The saved file is named by the second RequestValues argument, sits inside
            // Configs.COVER_PATH, and holds the served bytes unchanged.
            assertEquals(new File(Configs.COVER_PATH, "cover.jpg"), files.get(0));
            assertArrayEquals(body, Files.readAllBytes(files.get(0).toPath()));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void dataBinderMapperBindsTheTaggedLayoutsOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        // Parallel arrays: layout i must produce binding class i.
        int[] layouts = {R.layout.activity_play_music, R.layout.adapter_play_item, R.layout.play_list_dialog_fragment};
        Class<?>[] bindings = {ActivityPlayMusicBindingImpl.class, AdapterPlayItemBindingImpl.class, PlayListDialogFragmentBindingImpl.class};
        for (int i = 0; i < layouts.length; i++) {
            View root = inflater.inflate(layouts[i], null);
            // With a null component, the layout id and the root's tag decide the result. The
            // binding must be of the expected class and hold the given root.
            assertSame(bindings[i], mapper.getDataBinder(null, root, layouts[i]).getClass());
            assertSame(root, mapper.getDataBinder(null, root, layouts[i]).getRoot());
            // The tag that the inflated root carries maps back to its own layout id.
            assertEquals(layouts[i], mapper.getLayoutId((String) root.getTag()));
        }
        // Giving adapter_play_item a tag for another variant must throw an
        // IllegalArgumentException that names the layout.
        View wrong = inflater.inflate(R.layout.adapter_play_item, null);
        wrong.setTag("layout/adapter_play_item_1");
        try {
            mapper.getDataBinder(null, wrong, R.layout.adapter_play_item);
            fail();
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("adapter_play_item"));
        }
        // A layout the mapper does not own gives null, and an unknown tag gives 0.
        assertNull(mapper.getDataBinder(null, wrong, android.R.layout.simple_list_item_1));
        assertEquals(0, mapper.getLayoutId("layout/unknown_0"));
        // collectDependencies must list two further mappers.
        assertEquals(2, mapper.collectDependencies().size());
    }

    /**
     * Public, static and without constructor arguments, so the default ViewModelProvider factory
     * can create it by reflection.
     */
    public static class SharedModel extends ViewModel {
    }

    @Test
    public void viewModelsTakenThroughTheHolderAreShared() {
        // The holder is initialised before the providers below read its store.
        ApplicationVmStoreOwnerHolder.get().init();
        // Two separate providers over the holder return the same instance, because they read one
        // store.
        assertSame(new ViewModelProvider(ApplicationVmStoreOwnerHolder.get()).get(SharedModel.class),
                new ViewModelProvider(ApplicationVmStoreOwnerHolder.get()).get(SharedModel.class));
    }

    @Test
    public void weChatEntriesFinishAndPaymentAnswersUnpaid() {
        // The sign-in entry finishes during setup; the payment entry also finishes and leaves
        // RESULT_CANCELED as its result.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, org.robolectric.Shadows.shadowOf(pay).getResultCode());
    }
}
