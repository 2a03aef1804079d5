/*
 * Robolectric checks for the file chooser plug-in. They cover the licence gate before any picker
 * opens, the picker intent and how a picked content Uri becomes a cached copy. They also cover
 * cancelling, unknown extensions and how the licence is stored. Each case gets a fresh Activity
 * and collects replies and chosen paths in lists. Fragment commits and delivered results take
 * effect only after the main looper is idled, so each step is followed by idle().
 */
package com.example.uni_plugin_file_chooser;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import io.dcloud.feature.uniapp.common.UniSDKInstance;

@RunWith(RobolectricTestRunner.class)
public class FileChooserTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Object> replies = new ArrayList<>();
    private final List<String> paths = new ArrayList<>();

    private FileChooser module() {
        FileChooser chooser = new FileChooser();
        // Binds each module to the Activity through mUniSDKInstance, the same way the host does.
        chooser.mUniSDKInstance = new UniSDKInstance(activity);
        return chooser;
    }

    @Test
    public void chooseFileRefusesAWrongOrMissingLicenceBeforeAnythingElse() {
        // A licence that does not match and a missing licence both get the failure reply, and no
        // picker Activity is started.
        module().chooseFile(JSON.parseObject("{\"type\":\"pdf\",\"license\":\"0123456789abcdef0123456789abcdef\"}"), replies::add);
        module().chooseFile(JSON.parseObject("{}"), replies::add);
        for (Object reply : replies) {
            // The whole JSON text is compared, so the reply's key order matters as well as its
            // values.
            assertEquals("{\"msg\":\"校验失败\",\"code\":0,\"data\":\"\"}", JSON.toJSONString(reply));
        }
        assertEquals(2, replies.size());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private Intent startPicker() {
        // Gives the shadow MimeTypeMap the two mappings the expected MIME types depend on.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain");
        // " TXT" checks that trimming and lower-casing happen before the lookup.
        ChooseFileFragment.startChooseFile(activity, new String[]{"pdf", " TXT"}, paths::add);
        // Idling runs the asynchronous fragment add, whose onCreate starts the picker.
        shadowOf(getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void startChooseFileOpensThePickerAndHandsBackACopyOfThePickedFile() throws Exception {
        Intent picker = startPicker();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertTrue(picker.hasCategory(Intent.CATEGORY_OPENABLE));
        assertArrayEquals(new String[]{"application/pdf", "text/plain"}, picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));

        Uri picked = Uri.parse("content://com.example.documents/document/notes.txt");
        // The shadow content resolver serves these bytes for the Uri; no display name is
        // registered, so the copy is named from the Uri's last path segment.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picked, new ByteArrayInputStream("chosen text".getBytes(StandardCharsets.UTF_8)));
        // Delivers the picker result to the Activity, which routes it to the fragment that asked
        // for it.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(getMainLooper()).idle();

        assertEquals(1, paths.size());
        assertEquals("notes.txt", new File(paths.get(0)).getName());
        assertEquals("chosen text", new String(Files.readAllBytes(new File(paths.get(0)).toPath()), StandardCharsets.UTF_8));
        // The fragment has removed itself after reporting.
        assertNull(activity.getFragmentManager().findFragmentByTag("ChooseFileFragment"));
    }

    @Test
    public void startChooseFileHandsNullOnCancelAndAllowsAnyTypeForAnUnknownExtension() {
        // An extension that MimeTypeMap does not know yields the wildcard type.
        ChooseFileFragment.startChooseFile(activity, new String[]{"zzq"}, paths::add);
        shadowOf(getMainLooper()).idle();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertArrayEquals(new String[]{"*/*"}, picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        // A cancel with no data still calls the listener exactly once, with null.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, paths.size());
        assertNull(paths.get(0));
    }

    @Test
    public void setLicenseStoresTheLicenceAndAnEmptyOneKeepsIt() {
        // The value lands under sp_license_e_book in the "<package>_preferences" file, the same
        // file SpUtil opens; the empty string and the missing key that follow leave "first" in
        // place.
        module().setLicense(JSON.parseObject("{\"license\":\"first\"}"));
        module().setLicense(JSON.parseObject("{\"license\":\"\"}"));
        module().setLicense(new JSONObject());
        String stored = activity.getSharedPreferences(activity.getPackageName() + "_preferences", 0)
                .getString("sp_license_e_book", null);
        assertNotNull(stored);
        assertEquals("first", stored);
    }
}
