package sg.cymeza.voicechat;

import android.content.Context;

import java.io.File;

/** File helpers of the IM media store: the media directory, one sub-directory per chat, and the video file names in it. */
public final class StringUtils3 {
    private static final String MEDIA_DIR = "im";

    private StringUtils3() {
    }

    /** Whether path names an existing local file; null or empty gives false. */
    public static boolean fileExists(String path) {
        return StringUtils.isFileExists(path);
    }

    public static boolean isFileExists(String path) {
        return StringUtils.isFileExists(path);
    }

    /** The IM media directory (external files when available, else internal), created when missing; null if it cannot be made. */
    public static File getBaseDir(Context context) {
        if (context == null) {
            return null;
        }
        File dir = context.getExternalFilesDir(MEDIA_DIR);
        if (dir == null) {
            dir = new File(context.getFilesDir(), MEDIA_DIR);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    public static File getCacheDir(Context context) {
        return getBaseDir(context);
    }

    public static File getVideoDirectory(Context context) {
        return getBaseDir(context);
    }

    /** The directory of one chat inside baseDir; with create it is made when missing (null if that fails). */
    public static File getChatDir(File baseDir, int chatId, boolean create) {
        return StringUtils.getChatDir(baseDir, chatId, create);
    }

    public static File getChatDirectory(File baseDir, int chatId, boolean create) {
        return StringUtils.getChatDir(baseDir, chatId, create);
    }

    /** The video file of the message sent at time in chatDir; received and sent videos get different names. */
    public static String getVideoFilePath(File chatDir, long time, boolean incoming) {
        return new File(chatDir, time + (incoming ? "_r" : "_s") + ".mp4").getAbsolutePath();
    }

    public static String buildFileName(File chatDir, long time, boolean incoming) {
        return getVideoFilePath(chatDir, time, incoming);
    }
}
