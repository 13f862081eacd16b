/*
 * Integer codes choosing which channel a send uses, plus a proxy that owns a native handle and
 * releases it once. The codes are plain ints, so any method taking a channel also accepts values
 * outside the declared range of 0 to 4, which has no gaps.
 */
package sg.cymeza.voicechat.protox;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SendChannel {
    /** 主通道 */
    public static final int CHANNEL_PRIMARY = 0;
    /** 备用通道 */
    public static final int CHANNEL_SECONDARY = 1;
    /** 优先走备用通道 */
    public static final int CHANNEL_SECONDARY_PREFER = 2;
    /** 主备均发 */
    public static final int CHANNEL_PRIMARY_SECONDARY_BOTH = 3;
    public static final int CHANNEL_ENSURE = 4;

    public static final class CppProxy extends SendChannel
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected up front, so every live proxy holds a non-zero native
            // reference.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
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
