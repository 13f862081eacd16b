package sg.cymeza.voicechat.devserver;

import java.io.IOException;

import sg.cymeza.voicechat.PrefsProvider;

/**
 * Starts the LBS/linkd stand-in and points the app at it through its own setting, the global
 * preference key_lbs_defaults, which ProtoXCallbacks reads once when it loads (during the
 * program's start). A job test runs with {@code @Config(application = DevServerSetup.HostApplication.class)}
 * and finds the running server in {@link #server}.
 */
public final class DevServerSetup {
    /** The stand-in that the running program is pointed at. */
    public static DevServer server;

    private DevServerSetup() {
    }

    /** Starts the stand-in and writes key_lbs_defaults; call it before the program reads its settings. */
    public static DevServer startAndPointApp() throws IOException {
        server = DevServer.start();
        PrefsProvider.global().edit().putString("key_lbs_defaults", server.lbsDefaultsJson()).commit();
        return server;
    }

    /** The tests' application, with the stand-in started and set before the program's start. */
    public static class HostApplication extends com.yy.iheima.ServiceHostApplication {
        @Override
        public void onCreate() {
            try {
                startAndPointApp();
            } catch (IOException e) {
                throw new IllegalStateException("the LBS/linkd stand-in did not start", e);
            }
            super.onCreate();
        }
    }
}
