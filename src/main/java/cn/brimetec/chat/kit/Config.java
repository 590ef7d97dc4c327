/*
 * Kit settings: the version shown to the user and the folders where recorded video and audio,
 * received files and taken photos are saved. The folders lie under the app's external files
 * folder (its internal files folder when there is no external storage) and are set by
 * WfcUIKit.init.
 */
package cn.brimetec.chat.kit;

import android.content.Context;

import java.io.File;

public class Config {

    public static final String VERSION = "1.0.0";

    public static String VIDEO_SAVE_DIR;
    public static String AUDIO_SAVE_DIR;
    public static String FILE_SAVE_DIR;
    public static String PHOTO_SAVE_DIR;

    static void init(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        String root = base.getAbsolutePath();
        VIDEO_SAVE_DIR = root + "/video";
        AUDIO_SAVE_DIR = root + "/audio";
        FILE_SAVE_DIR = root + "/file";
        PHOTO_SAVE_DIR = root + "/photo";
    }
}
