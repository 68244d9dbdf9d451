/*
 * Plays one audio file in a dialog titled with its file name. newInstance puts the path in the
 * fragment arguments, and both the dialog title and the player read it from there; a new
 * MediaPlayer is prepared and started in onStart and stopped and released in onStop, so playback
 * lasts only while the fragment is started.
 */
package com.elberio.mp3converter;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.elberio.utils.AudioUtils;

import java.io.IOException;

/**
 * A dialog titled with the file name that plays the file while it is shown.
 */
public class PlayerFragment extends DialogFragment {
    /**
     * Null whenever no player is held: before onStart, after a failed start and after onStop.
     */
    MediaPlayer player = null;

    static PlayerFragment newInstance(String path) {
        PlayerFragment fragment = new PlayerFragment();
        Bundle args = new Bundle();
        args.putString("path", path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The OK button has no listener, so it just closes the dialog.
        return new AlertDialog.Builder(getActivity())
                .setTitle(AudioUtils.getFileName(getArguments().getString("path")))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        player = new MediaPlayer();
        try {
            player.setDataSource(getArguments().getString("path"));
            // prepare() blocks until the file is ready; on IOException the half-built player is
            // released and the error is shown as a toast.
            player.prepare();
            player.start();
        } catch (IOException e) {
            player.release();
            player = null;
            AudioUtils.showToast(getActivity(), e.toString());
        }
    }

    @Override
    public void onStop() {
        // The null check covers a start that failed and left no player.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        super.onStop();
    }
}
