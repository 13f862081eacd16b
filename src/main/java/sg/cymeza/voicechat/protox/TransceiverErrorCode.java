/*
 * Shared error codes for send and receive results, kept as non-contiguous ints: timeout is 13,
 * invalid data is 15, and the two cancel variants are 19 and 20. The nested proxy wraps a non-zero
 * native handle and frees it once.
 */
package sg.cymeza.voicechat.protox;

import java.util.concurrent.atomic.AtomicBoolean;

/** 通用错误码 */
public abstract class TransceiverErrorCode {
    /** 超时 */
    public static final int TIMEOUT = 13;
    /** 数据无效 */
    public static final int INVALID_DATA = 15;
    /** 取消请求 */
    public static final int CANCEL = 19;
    /** 取消请求并重置 */
    public static final int CANCEL_WITH_RESET = 20;

    public static final class CppProxy extends TransceiverErrorCode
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
            // getAndSet lets only the first destroy or finalize call reach nativeDestroy.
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
