package com.prideren.Helps.offline.record;

import android.app.Activity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the recording parameters of one utterance: the language, whether voice detection ends
 * it, and, when the audio is to be kept, the file it is written to ("outfile").
 */
public class AudioRecorder {

    private final Activity activity;

    public AudioRecorder(Activity activity) {
        this.activity = activity;
    }

    /**
     * "outfile" is present only when saveFile is true.
     */
    public Map start(String lang, boolean vad, boolean saveFile) {
        Map<String, Object> params = new HashMap<>();
        params.put("lang", lang);
        params.put("vad", vad);
        if (saveFile) {
            File dir = new File(activity.getFilesDir(), "record");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Named by the current time in milliseconds, as raw PCM under files/record.
            params.put("outfile", new File(dir, System.currentTimeMillis() + ".pcm").getAbsolutePath());
        }
        return params;
    }
}
