package sg.cymeza.voicechat.devserver;

import java.io.IOException;

import sg.cymeza.voicechat.PrefsProvider;

/**
 * Starts the LBS/linkd stand-in and points the app at it through its own setting, the global
 * preference key_lbs_defaults that ProtoXCallbacks reads once when it loads: call this before the
 * program starts.
 */
public final class DevServerSetup {
    private DevServerSetup() {
    }

    public static DevServer startAndPointApp() throws IOException {
        DevServer server = DevServer.start();
        PrefsProvider.global().edit().putString("key_lbs_defaults", server.lbsDefaultsJson()).commit();
        return server;
    }
}
