/*
 * Opens the system document picker for a list of file extensions and hands the outcome to a
 * callback as a file path. startChooseFile attaches a fragment with no view to the Activity. Its
 * onCreate launches the picker. onActivityResult turns the returned Uri into a path or null, calls
 * the listener once and detaches the fragment. The extensions and the listener live only in
 * fields, so a fragment the system recreates has neither and removes itself at once.
 */
package com.example.uni_plugin_file_chooser;

import android.app.Activity;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * A fragment without a view that opens the system picker for the given file extensions and hands
 * the picked file's path, or null, to its listener; then it removes itself.
 */
public class ChooseFileFragment extends Fragment {

    private static final String TAG = "ChooseFileFragment";

    /**
     * The request code separates this picker's result from any other result delivered to the
     * fragment.
     */
    private static final int REQUEST_CHOOSE_FILE = 0x1001;

    private String[] types;

    private OnChooseListener listener;

    public interface OnChooseListener {
        void onChoose(String path);
    }

    public static void startChooseFile(Activity activity, String[] types, OnChooseListener listener) {
        ChooseFileFragment fragment = new ChooseFileFragment();
        fragment.types = types;
        fragment.listener = listener;
        // commitAllowingStateLoss lets the add go through even after the Activity has saved its
        // state. The add runs asynchronously, so the picker opens only once the main thread
        // processes the transaction.
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (listener == null) {
            // Recreated by the system without its caller: nobody waits for a result.
            remove();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The wildcard type together with EXTRA_MIME_TYPES lets the picker offer several types at
        // once.
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes(types));
        startActivityForResult(intent, REQUEST_CHOOSE_FILE);
    }

    /**
     * The MIME type of each extension; one that is not known allows any type.
     */
    static String[] mimeTypes(String[] types) {
        // A LinkedHashSet drops duplicates and keeps the input order: {"pdf", " TXT", ".pdf"}
        // gives ["application/pdf", "text/plain"] when those mappings exist.
        Set<String> mimeTypes = new LinkedHashSet<>();
        for (String type : types) {
            // Trimming, lower-casing and stripping a leading dot make " .PDF" and "pdf" look up
            // the same key; Locale.ROOT keeps the lower-casing independent of the device language.
            String extension = type.trim().toLowerCase(Locale.ROOT);
            if (extension.startsWith(".")) {
                extension = extension.substring(1);
            }
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            mimeTypes.add(mimeType == null ? "*/*" : mimeType);
        }
        return mimeTypes.toArray(new String[0]);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CHOOSE_FILE) {
            return;
        }
        // A cancel, a missing Intent and a result without data all report null.
        Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        // The copy in toPath runs on the main thread before the listener hears of the result.
        listener.onChoose(uri == null ? null : toPath(uri));
        // Removing the fragment after the callback keeps it from lingering in the fragment
        // manager.
        remove();
    }

    private void remove() {
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    /**
     * A file Uri gives its path; a content Uri gives a copy in the app's cache under the picked
     * file's name.
     */
    private String toPath(Uri uri) {
        // file: Uris are used directly, with no copy.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = getActivity().getContentResolver();
        // The copy takes the picked file's display name, so picking two files with the same name
        // overwrites the earlier copy.
        File file = new File(getActivity().getCacheDir(), displayName(resolver, uri));
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            // Copies in 8 KB chunks, writing only the len bytes each read returned.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            // RuntimeException is caught as well, for example when openInputStream gives null and
            // read fails; any failure logs and reports null, just like a cancel.
            Log.e(TAG, "cannot read " + uri, e);
            return null;
        }
    }

    private static String displayName(ContentResolver resolver, Uri uri) {
        // Asks the provider for the DISPLAY_NAME column only.
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                // getName keeps only the part after the last slash, so the copy lands directly in
                // the cache directory.
                return new File(cursor.getString(0)).getName();
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "no display name for " + uri, e);
        }
        return uri.getLastPathSegment() == null ? "picked_file" : new File(uri.getLastPathSegment()).getName();
    }
}
