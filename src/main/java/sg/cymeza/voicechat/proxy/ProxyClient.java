/*
 * Declares a connection-style API: connect with a timeout and protocol, write bytes, query status,
 * info and stats, set the write buffer size, and close. The only implementation shown here,
 * CppProxy, passes every call to a native method along with its stored native handle. That handle
 * is released at most once, guarded by an atomic flag, either by an explicit call to
 * _djinni_private_destroy or from finalize.
 */
package sg.cymeza.voicechat.proxy;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ProxyClient {

    public abstract boolean connect(int timeout, short protocol);

    /**
     * Named byte values for status(); status() returns an int, so these are widened before being
     * compared with its result.
     */
    public static final byte STATUS_CONNECTING = 0;

    public static final byte STATUS_CONNECTED = 1;

    public static final byte STATUS_CLOSED = 2;

    public abstract void close();

    public abstract String info(String key);

    public abstract int status();

    public abstract String stat();

    public abstract int write(byte[] data);

    public abstract void setWriteBuffSize(int size);

    /**
     * The constructor is private, so ordinary Java code in other classes cannot create instances;
     * each instance holds one non-zero native handle for its whole life.
     */
    public static final class CppProxy extends ProxyClient {

        private final long nativeRef;

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // Rejecting zero up front means every native_* call below always receives a non-zero
            // handle.
            if (nativeRef == 0L) {
                throw new RuntimeException("nativeRef is zero");
            } else {
                this.nativeRef = nativeRef;
            }
        }

        public void _djinni_private_destroy() {
            // getAndSet flips the flag atomically, so nativeDestroy runs once even if this is
            // called repeatedly, from several threads, or both explicitly and again from finalize.
            if (!this.destroyed.getAndSet(true)) {
                this.nativeDestroy(this.nativeRef);
            }

        }

        private native void nativeDestroy(long nativeRef);

        /**
         * This does not touch the destroyed flag, so the native object is still released
         * separately through _djinni_private_destroy or finalize.
         */
        public void close() {
            this.native_close(this.nativeRef);
        }

        private native void native_close(long nativeRef);

        public boolean connect(int timeout, short protocol) {
            return this.native_connect(this.nativeRef, timeout, protocol);
        }

        private native boolean native_connect(long nativeRef, int timeout, short protocol);

        /**
         * Fallback release when the wrapper is garbage-collected without an explicit destroy; the
         * flag keeps this from releasing the handle a second time.
         */
        public void finalize() throws Throwable {
            this._djinni_private_destroy();
            super.finalize();
        }

        public String info(String key) {
            return this.native_info(this.nativeRef, key);
        }

        private native String native_info(long nativeRef, String key);

        public void setWriteBuffSize(int size) {
            this.native_setWriteBuffSize(this.nativeRef, size);
        }

        private native void native_setWriteBuffSize(long nativeRef, int size);

        public String stat() {
            return this.native_stat(this.nativeRef);
        }

        private native String native_stat(long nativeRef);

        public int status() {
            return this.native_status(this.nativeRef);
        }

        private native int native_status(long nativeRef);

        public int write(byte[] data) {
            return this.native_write(this.nativeRef, data);
        }

        private native int native_write(long nativeRef, byte[] data);
    }
}
