package sg.cymeza.voicechat;

/**
 * Told by App Check when its token has changed (TokenFetchCallback calls it; the push token's
 * TokenListener is another interface).
 */
public interface AppCheckTokenListener {
    void onTokenChanged();
}
