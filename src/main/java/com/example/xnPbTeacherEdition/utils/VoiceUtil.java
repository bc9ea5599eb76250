package com.example.xnPbTeacherEdition.utils;

import android.media.MediaMetadataRetriever;

import java.util.HashMap;

public class VoiceUtil {

    /**
     * Duration in milliseconds of the audio at the given URL or path, as a string, or null when it
     * cannot be read.
     */
    public static String getRingDuring(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (path.startsWith("http")) {
                retriever.setDataSource(path, new HashMap<String, String>());
            } else {
                retriever.setDataSource(path);
            }
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
