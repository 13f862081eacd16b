/*
 * Defines integer step codes: LBS_WIFI_STEP_0 to LBS_WIFI_STEP_8 with values 0 to 8, then the
 * HTTP, TLS, FCM, WS, CL and PROXY steps with values 14 to 19. A nested CppProxy wraps a native
 * handle and releases it at most once, but it has no methods to forward.
 */
package sg.cymeza.voicechat.overwall.config;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class LbsWifiStepType {
    public static final int LBS_WIFI_STEP_0 = 0;

    public static final int LBS_WIFI_STEP_1 = 1;

    public static final int LBS_WIFI_STEP_2 = 2;

    public static final int LBS_WIFI_STEP_3 = 3;

    public static final int LBS_WIFI_STEP_4 = 4;

    public static final int LBS_WIFI_STEP_5 = 5;

    public static final int LBS_WIFI_STEP_6 = 6;

    public static final int LBS_WIFI_STEP_7 = 7;

    public static final int LBS_WIFI_STEP_8 = 8;

    /**
     * Numbering jumps from 8 to 14 here, so values 9 to 13 have no named constant in this class.
     */
    public static final int LBS_WIFI_STEP_HTTP = 14;

    public static final int LBS_WIFI_STEP_TLS = 15;

    public static final int LBS_WIFI_STEP_FCM = 16;

    public static final int LBS_WIFI_STEP_WS = 17;

    public static final int LBS_WIFI_STEP_CL = 18;

    public static final int LBS_WIFI_STEP_PROXY = 19;

    public static final class CppProxy extends LbsWifiStepType
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is refused before it can be stored.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            boolean already_destroyed = destroyed.getAndSet(true);
            if (!already_destroyed) nativeDestroy(this.nativeRef);
        }
        public void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }
    }
}
