/*
 * Feeds microphone audio to the Speech SDK as a pull stream. The constructor opens and starts an
 * AudioRecord, and each read copies recorded bytes into the SDK's buffer. At most every 100 ms,
 * the loudness of that buffer is turned into a decibel-like integer for the level listener. After
 * close releases the recorder, read returns 0.
 */
package com.prideren.Helps.speech;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;

import app.ui.listener.CountListener;

import com.microsoft.cognitiveservices.speech.audio.AudioStreamFormat;
import com.microsoft.cognitiveservices.speech.audio.PullAudioInputStreamCallback;

public class MicrophoneAudioStream extends PullAudioInputStreamCallback {
    private final AudioStreamFormat streamFormat;
    private AudioRecord recorder;
    private CountListener levelListener;
    private long lastLevelTime = 0;

    /**
     * These rates are tried in this order below Android M; the first one with a valid buffer size
     * and an initialized recorder is used.
     */
    private static final int[] sampleRates = new int[]{16000, 11025, 22050, 44100};

    public MicrophoneAudioStream() {
        streamFormat = AudioStreamFormat.getWaveFormatPCM(16000L, (short) 16, (short) 1);
        startRecorder();
    }

    private void startRecorder() {
        recorder = createRecorder();
        // Recording starts in the constructor when createRecorder returns a recorder.
        if (recorder != null) recorder.startRecording();
    }

    public void setLevelListener(CountListener listener) {
        levelListener = listener;
    }

    @Override
    public void close() {
        if (recorder != null) recorder.release();
        recorder = null;
    }

    @Override
    public int read(byte[] bytes) {
        if (recorder == null) return 0;
        int result = recorder.read(bytes, 0, bytes.length);
        long now = System.currentTimeMillis();
        // lastLevelTime is updated only in reportLevel, so levels go out at most once per 100 ms
        // of reads.
        if (now - lastLevelTime >= 100)
            reportLevel(bytes, result);
        return result;
    }

    private AudioRecord createRecorder() {
        // From Android M, a single builder call opens a 16 kHz, 16-bit mono recorder on the voice
        // recognition source.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AudioFormat audioFormat = new AudioFormat.Builder()
                    .setSampleRate(16000)
                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    .setChannelMask(AudioFormat.CHANNEL_IN_MONO)
                    .build();
            return new AudioRecord.Builder().setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION)
                    .setAudioFormat(audioFormat).build();
        } else {
            AudioRecord recorder;
            for(int rate : sampleRates) {
                int bufferSize = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT);
                if(bufferSize != AudioRecord.ERROR_BAD_VALUE) {
                    recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, AudioFormat.CHANNEL_IN_MONO,
                            AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                    if(recorder.getState() == AudioRecord.STATE_INITIALIZED) return recorder;
                    // A recorder that failed to initialize is released before the next rate is
                    // tried.
                    recorder.release();
                }
            }
        }
        return null;
    }

    private void reportLevel(byte[] buffer, int result) {
        double sum = 0;
        // Samples are 16-bit little-endian. Values of 32768 or more are negative and are folded to
        // 65535 minus the value, so bytes FF FF (-1) give 0.
        for(int i = 0; i < result; i += 2) {
            int value = (buffer[i] & 0xFF) + ((buffer[i + 1] & 0xFF) << 8);
            if(value >= 32768) value = 65535 - value;
            sum += Math.abs(value);
        }
        // The sum is divided by the byte count and by 2, then 1 is added so silence gives 0. For
        // example, two samples of 1000 in 4 bytes give 2000/4/2+1 = 251, which is about 24. A zero
        // or negative read count also ends as 0.
        double db = 10*Math.log10(sum/result/2 + 1);
        lastLevelTime = System.currentTimeMillis();
        Log.i("VoiceRecorder", "分贝值:" + db);
        if(levelListener != null) levelListener.onCountChanged((int)db);
    }
}
