/*
 * Defines the integer step codes LBS_MOBILE_STEP_0 through LBS_MOBILE_STEP_8, numbered 0 to 8 in
 * order. The class also carries a CppProxy that wraps a native handle and frees it once, though
 * the abstract class declares no methods for it to forward.
 */
package sg.cymeza.voicechat.overwall.config;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class LbsMobileStepType {
    /**
     * Plain int constants rather than an enum, so nothing in the type limits a value to the 0 to 8
     * range.
     */
    public static final int LBS_MOBILE_STEP_0 = 0;

    public static final int LBS_MOBILE_STEP_1 = 1;

    public static final int LBS_MOBILE_STEP_2 = 2;

    public static final int LBS_MOBILE_STEP_3 = 3;

    public static final int LBS_MOBILE_STEP_4 = 4;

    public static final int LBS_MOBILE_STEP_5 = 5;

    public static final int LBS_MOBILE_STEP_6 = 6;

    public static final int LBS_MOBILE_STEP_7 = 7;

    public static final int LBS_MOBILE_STEP_8 = 8;

    public static final class CppProxy extends LbsMobileStepType
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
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
