/*
 * Wraps one native step record for Java, made of an int step type and an int wait time. CppProxy
 * reads both values through native calls using its non-zero handle and frees the native object
 * once through destroy or finalize.
 */
package sg.cymeza.voicechat.overwall.config;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ILbsStep {
    public abstract int getStepType();

    /**
     * Returned as a plain int from native code; this class sets no unit or lower bound for it.
     */
    public abstract int getWaitTime();

    public static final class CppProxy extends ILbsStep {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        /**
         * The atomic flag keeps a later finalize from freeing the native step a second time.
         */
        public void _djinni_private_destroy() {
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        public void finalize() throws java.lang.Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public int getStepType()
        {
            return native_getStepType(this.nativeRef);
        }
        private native int native_getStepType(long _nativeRef);

        @Override
        public int getWaitTime()
        {
            return native_getWaitTime(this.nativeRef);
        }
        private native int native_getWaitTime(long _nativeRef);
    }
}
