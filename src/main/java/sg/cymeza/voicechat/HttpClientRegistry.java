package sg.cymeza.voicechat;

import android.content.Context;

/** Holds the settings and application context the HTTP client library was initialized with. */
public final class HttpClientRegistry {
    public static volatile HttpClientSetup settings;
    public static volatile Context context;

    private HttpClientRegistry() {
    }
}
