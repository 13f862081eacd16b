/*
 * Abstract data channel API: connect, send a byte range, close, and read stats as text. CppProxy
 * implements each call by passing a native handle to a matching native method. The handle is fixed
 * at construction and released at most once, either on explicit destroy or in finalize.
 */
package sg.cymeza.voicechat.nerv;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class DataChannel {
    /**
     * 关闭
     */
    public abstract int close();

    /**
     * 连接
     */
    public abstract int connect();

    /**
     * stat信息
     */
    public abstract String getStats();

    /**
     * 发送消息
     */
    public abstract int send(byte[] data, int length);

    /**
     * The constructor is private, so only this class or native code can create a proxy.
     */
    public static final class CppProxy extends DataChannel {
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private final long nativeRef;

        private CppProxy(long nativeRef) {
            // A zero handle is rejected at once, so every proxy holds a nonzero handle.
            if (nativeRef == 0) {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        private native int native_close(long _nativeRef);

        private native int native_connect(long _nativeRef);

        private native String native_getStats(long _nativeRef);

        private native int native_send(long _nativeRef, byte[] data, int len);

        public void _djinni_private_destroy() {
            // getAndSet makes this run nativeDestroy at most once, even if it is called from
            // several threads or again from finalize.
            if (!this.destroyed.getAndSet(true)) {
                nativeDestroy(this.nativeRef);
            }
        }

        @Override
        public int close() {
            return native_close(this.nativeRef);
        }

        @Override
        public int connect() {
            return native_connect(this.nativeRef);
        }

        @Override
        public void finalize() throws Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public String getStats() {
            return native_getStats(this.nativeRef);
        }

        @Override
        public int send(byte[] data, int len) {
            return native_send(this.nativeRef, data, len);
        }
    }
}
