/*
 * Wraps one reusable MediaPlayer that must be driven in order: setSource, then prepare, then play.
 * Each step either skips or reports an error when the step before it did not succeed. The prepared
 * flag is the shared gate: setSource, release and playback errors clear it, and only a successful
 * prepare sets it. Every outcome reaches the caller as an empty message on its Handler rather than
 * as a return value.
 */
package com.prideren.Helps;

import android.media.MediaPlayer;
import android.os.Handler;

import com.ixberia.logger.ILog;

/**
 * Plays a recorded audio file and tells the handler about it: 102 when playback starts, 13 when
 * it has finished, 104 when it fails.
 */
public class AudioPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    public static final int MSG_PLAY_START = 102;
    public static final int MSG_PLAY_FINISH = 13;
    public static final int MSG_PLAY_ERROR = 104;

    private final Handler handler;
    /**
     * Created lazily by the first setSource and reused afterwards; null again after release.
     */
    private MediaPlayer mediaPlayer;
    private boolean prepared;

    public AudioPlayer(Handler handler) {
        this.handler = handler;
    }

    public void setSource(String path) {
        // Cleared first, so play() stays a no-op until the new source is prepared.
        prepared = false;
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnErrorListener(this);
            } else {
                // reset returns the existing player to its idle state so that a new data source
                // can be set.
                mediaPlayer.reset();
            }
            mediaPlayer.setDataSource(path);
        } catch (Exception e) {
            ILog.e("AudioPlayer setSource failed: " + e);
            notifyHandler(MSG_PLAY_ERROR);
        }
    }

    public void prepare() {
        if (mediaPlayer == null) {
            return;
        }
        try {
            // Synchronous prepare: it blocks the calling thread while the source loads.
            mediaPlayer.prepare();
            prepared = true;
        } catch (Exception e) {
            ILog.e("AudioPlayer prepare failed: " + e);
            notifyHandler(MSG_PLAY_ERROR);
        }
    }

    public void play() {
        // Ignored silently without a successful prepare; no error message is sent in that case.
        if (mediaPlayer == null || !prepared) {
            return;
        }
        mediaPlayer.start();
        notifyHandler(MSG_PLAY_START);
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        notifyHandler(MSG_PLAY_FINISH);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        prepared = false;
        notifyHandler(MSG_PLAY_ERROR);
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion, and the handler gets no finish message after the error.
        return true;
    }

    private void notifyHandler(int what) {
        // Without a handler, events are simply dropped.
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }
}
