package sg.cymeza.voicechat;

/** Process-wide state of the HTTP client library; mode 0 is the normal mode set at init. */
public final class HttpClientState {
    private static final HttpClientState INSTANCE = new HttpClientState();

    public volatile int mode = -1;

    public static HttpClientState getInstance() {
        return INSTANCE;
    }
}
