/*
 * Integer priority levels for sends, plus a proxy that holds a native handle and frees it exactly
 * once. The numbering does not follow declaration order: the default level is 1, low is 0, high is
 * 2, and the two special levels take 3 and 4.
 */
package sg.cymeza.voicechat.protox;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SendPriority {
    /** 默认优先级 */
    public static final int PRIORITY_DEFAULT = 1;
    /** 低优先级 */
    public static final int PRIORITY_LOW = 0;
    /** 高优先级 */
    public static final int PRIORITY_HIGH = 2;
    /** 特殊优先级 */
    public static final int PRIORITY_EARLY = 3;
    /** 特殊优先级 */
    public static final int PRIORITY_INNER = 4;

    public static final class CppProxy extends SendPriority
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
            // getAndSet makes the native release happen only on the first destroy call.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }
    }
}
