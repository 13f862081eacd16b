/*
 * Class initialisation loads a native library and records in the static loaded flag whether that
 * worked. A delegate in the environment's listener config gets the first attempt. When there is no
 * config or delegate, or the delegate reports failure, the library is loaded directly. Any
 * throwable clears the flag and sends the message to the configured log sink. It goes to the
 * platform log instead when there is no config, or when debug is enabled and there is no sink.
 */
package sg.cymeza.voicechat;

import android.util.Log;

public final class NativeLibLoader3 {
    /**
     * Starts true and is cleared only by a failed load inside the static block.
     */
    public static boolean loaded = true;

    static {
        RemoteConfigUtil.logVerbose(NativeLibLoader3.class.getSimpleName(), "start load so");
        char[] nameChars = new char[]{'a', 'n', 't', 'i'};
        String libName = String.valueOf(nameChars);

        try {
            // a configured loader gets the first try; otherwise load the library directly
            LoaderConfig config = SdkEnvironment2.listener;
            if (config != null) {
                CallbackDelegate2 delegate = config.callbackDelegate;
                if (delegate != null) {
                    // A false return means the delegate did not load the library, so the direct
                    // load runs as fallback; true skips it.
                    if (!delegate.loadAntiCloud(libName)) {
                        ClientInfoHelper2.loadNativeLibrary(libName);
                    }
                } else {
                    ClientInfoHelper2.loadNativeLibrary(libName);
                }
            } else {
                ClientInfoHelper2.loadNativeLibrary(libName);
            }
        } catch (Throwable e) {
            loaded = false;

            String msg = e.getMessage();
            LoaderConfig setting = SdkEnvironment2.listener;
            if (setting != null) {
                LogSink logTarget = setting.sink;
                // A configured sink takes precedence; with no sink the platform log is used only
                // when debugEnabled is set, otherwise the failure is silent apart from the flag.
                if (logTarget != null) {
                    LogWrapper wrapper = (LogWrapper) logTarget;
                    LogTarget target = (LogTarget) wrapper.target;
                    target.getClass();
                    YYLog.error("vb6", msg);
                } else if (!setting.debugEnabled) {
                } else {
                    String devMsg = "vb6";
                    Log.e(devMsg, msg);
                }
            } else {
                String devMsg = "vb6";
                Log.e(devMsg, msg);
            }
        }

    }

}
