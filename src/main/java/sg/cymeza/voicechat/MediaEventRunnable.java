package sg.cymeza.voicechat;

/**
 * Forwards a download's media event (progress and the like) to the callback registered for its
 * url, which stays registered. Without a callback nothing happens.
 */
public final class MediaEventRunnable implements Runnable {
    public final ImVideoDownloadManager manager;
    public final String key;
    public final int uid;
    public final int eventCode;

    public MediaEventRunnable(ImVideoDownloadManager manager, String key, int uid, int eventCode) {
        this.manager = manager;
        this.key = key;
        this.uid = uid;
        this.eventCode = eventCode;
    }

    @Override
    public final void run() {
        try {
            VoiceCallback callback = this.manager.callbacks.get(key);
            if (callback != null) {
                callback.onMediaEvent(uid, eventCode, key);
            }
        } catch (Exception e) {
        }
    }
}
