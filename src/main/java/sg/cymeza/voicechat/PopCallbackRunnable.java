/*
 * Runs on the daemon handler for ImVideoDownloadManager.onJoinResult and forwards the key to the
 * callback registered under it. The callback stays registered, a missing callback is skipped, and
 * exceptions are printed.
 */
package sg.cymeza.voicechat;

public final class PopCallbackRunnable implements Runnable {
    public final ImVideoDownloadManager manager;
    public final String key;

    public PopCallbackRunnable(String key, ImVideoDownloadManager manager) {
        this.manager = manager;
        this.key = key;
    }

    @Override
    public final void run() {
        String key = this.key;
        try {
            final VoiceCallback callback = this.manager.callbacks.get(key);
            if (callback != null) {
                callback.onJoinResult(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
