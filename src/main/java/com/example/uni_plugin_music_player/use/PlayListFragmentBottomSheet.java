/*
 * Shows a dialog fragment listing a music playlist, pinned to the bottom of the screen at 90%
 * width and 60% height. The factory get puts the list into the arguments bundle, and onCreateView
 * reads it back into myMusics, binds the views and hands the list to a PlaylistAdapter. Tapping a
 * row asks the shared PlayerManager to play that index. The confirm and cancel labels forward to
 * an ICallback set by the host. onStart styles the window each time the fragment starts, when the
 * dialog's window exists.
 */
package com.example.uni_plugin_music_player.use;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.uni_plugin_music_player.R;
import com.example.uni_plugin_music_player.architecture.utils.ScreenUtils;
import com.example.uni_plugin_music_player.common.Tools;
import com.example.uni_plugin_music_player.use.adapter.PlaylistAdapter;
import com.example.uni_plugin_music_player.use.bean.MyAlbum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlayListFragmentBottomSheet extends DialogFragment {

    private static final String KEY_PARAM = "list";

    List<MyAlbum.MyMusic> myMusics = new ArrayList<>();

    TextView mTvCancle;
    TextView mTvConfrim;
    RecyclerView mRv;

    PlaylistAdapter adapter;

    View root;

    private ICallback callback;

    public static PlayListFragmentBottomSheet get(List<MyAlbum.MyMusic> music) {
        PlayListFragmentBottomSheet playListFragmentBottomSheet = new PlayListFragmentBottomSheet();
        Bundle arguments = new Bundle();
        // The cast needs the caller's list to be Serializable at runtime, such as an ArrayList;
        // otherwise a ClassCastException is thrown here.
        arguments.putSerializable(KEY_PARAM, (Serializable) music);
        playListFragmentBottomSheet.setArguments(arguments);
        return playListFragmentBottomSheet;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.play_list_dialog_fragment, container);
        initSome(root);
        return root;
    }

    private void initSome(View root) {
        getDataFromLastPage();
        //tv
        mTvCancle = root.findViewById(R.id.tv_cancel);
        mTvConfrim = Tools.findView(root, R.id.tv_confirm);
        //rv
        mRv = Tools.findView(root, R.id.rv);

        //click
        mTvConfrim.setOnClickListener(v -> {
            // The callback may be set after show, so a tap that comes before setClickCallback is
            // ignored.
            if (callback == null) return;
            callback.confrim();
        });

        mTvCancle.setOnClickListener(v -> {
            if (callback == null) return;
            callback.dismiss();
        });

        adapter = new PlaylistAdapter();
        adapter.setNewInstance(myMusics);

        mRv.setAdapter(adapter);
        // The position is used as an index into the player's loaded album, so this list must be in
        // the same order as that album. The full refresh redraws every row after the track change.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            PlayerManager.getInstance().playAudio(position);
            this.adapter.notifyDataSetChanged();
        });
    }

    private void getDataFromLastPage() {
        Bundle arguments = getArguments();
        if (arguments != null) {
           List<MyAlbum.MyMusic> prams = (List<MyAlbum.MyMusic>)arguments.getSerializable(KEY_PARAM);
           // A null or empty list leaves myMusics empty, so the adapter shows no rows.
           if(prams != null && !prams.isEmpty()){
               myMusics.addAll(prams);
           }
        }
    }


    private void setDialogAttrs() {
        try {
            // If there is no dialog or window yet, the resulting exception is caught and only
            // logged.
            getDialog()
                    .getWindow()
                    .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDialogParams() {
        try {
            WindowManager.LayoutParams dialogParams =
                    getDialog()
                            .getWindow()
                            .getAttributes();
            // Screen Params
            dialogParams.dimAmount = 0.6f;
            // Size comes from the screen, not the parent. On a 1080 x 2340 screen the dialog is
            // 972 x 1404 pixels.
            dialogParams.width = (int) (ScreenUtils.getScreenWidth() * .9);
            dialogParams.height = (int) (ScreenUtils.getScreenHeight() * .6);
            dialogParams.gravity = Gravity.BOTTOM;
            // Style Params
            dialogParams.windowAnimations = R.style.AnimDownToTop;
            // The modified attributes are written back through setAttributes so that the window
            // applies them.
            setDialogParams(dialogParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setDialogAttrs();
        setDialogParams();
    }

    /**
     * Makes the dialog full width and as tall as the activity's visible frame, with no dimming. A
     * zero height falls back to MATCH_PARENT.
     */
    public void setDialogFullParams() {
        int height = getContextRect(requireActivity());
        if (height == 0) {
            height = WindowManager.LayoutParams.MATCH_PARENT;
        }
        setDialogParams(WindowManager.LayoutParams.MATCH_PARENT, height, 0);
    }

    /**
     * Returns the height of the decor view's visible display frame, which takes screen decorations
     * such as the status bar into account.
     */
    private int getContextRect(Activity activity) {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.height();
    }

    public void setDialogParams(
            WindowManager.LayoutParams params
    ) {
        try {
            getDialog()
                    .getWindow()
                    .setAttributes(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDialogParams(
            int width,
            int height,
            float dimAmount
    ) {
        try {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = dimAmount;
            // Screen Params
            params.width = width;
            params.height = height;
            window.setAttributes(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setClickCallback(ICallback callback) {
        this.callback = callback;
    }

    /**
     * Implemented by the host and called from the two label clicks. Neither label dismisses the
     * dialog by itself.
     */
    public interface ICallback {
        void confrim();

        void dismiss();
    }


}
