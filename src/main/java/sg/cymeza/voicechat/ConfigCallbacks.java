package sg.cymeza.voicechat;

/** Callbacks of the anti-ban config. */
public final class ConfigCallbacks {
    private ConfigCallbacks() {
    }

    /** Told the status of a config as it loads, and when it is ready. */
    public interface Listener {
        void onReady();

        void onProgress(int status);
    }
}
