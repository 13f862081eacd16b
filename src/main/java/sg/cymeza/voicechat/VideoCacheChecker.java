package sg.cymeza.voicechat;

import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Set;

import sg.dalvadex.live.imchat.datatypes.BGVideoMessage;

/**
 * The UI side of IM video loading: where a video message's file is cached, and the listeners waiting
 * for each URL, which {@link #callback} notifies.
 */
public final class VideoCacheChecker {
    private static volatile VideoCacheChecker instance;

    public final HashMap<String, Set<RemoteCallback>> listeners = new HashMap<>();
    public final VideoCacheCallback callback = new VideoCacheCallback(this);

    public static VideoCacheChecker getInstance() {
        if (instance == null) {
            synchronized (VideoCacheChecker.class) {
                if (instance == null) {
                    instance = new VideoCacheChecker();
                }
            }
        }
        return instance;
    }

    public File getCacheDir() {
        return StringUtils3.getCacheDir(AppContext2.getApplication());
    }

    /** The file in the chat's cache directory that a download of this message is saved to. */
    public String getCachePath(BGVideoMessage message) {
        File cacheDir = getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        File chatDir = StringUtils3.getChatDir(cacheDir, (int) message.chatId, true);
        if (chatDir == null) {
            return null;
        }
        return StringUtils3.getVideoFilePath(chatDir, message.time, MessageUtils.getDirection(message) == 1);
    }

    /** True when the message's own file or its cached download exists. */
    public boolean isVideoCached(BGVideoMessage message) {
        if (message == null) {
            return false;
        }
        String path = message.getPath();
        if (!TextUtils.isEmpty(path) && new File(path).isFile()) {
            return true;
        }
        String cachePath = getCachePath(message);
        return cachePath != null && new File(cachePath).isFile();
    }
}
