package sg.cymeza.voicechat;

/**
 * Exposes a string token directly, as pending values, and through change listeners.
 */
public interface AsyncStringSource {
    public interface Listener {
        void onTokenChanged(String token);
    }

    String getToken();

    LiveStringData<String> getPendingValues();

    void setConfig(FirebaseTokenCallback config);
}
