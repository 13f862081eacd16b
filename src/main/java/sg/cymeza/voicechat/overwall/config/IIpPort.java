/*
 * Wraps a native IP-and-port pair for Java, returning both parts as strings. CppProxy fetches each
 * part through a native call with its non-zero handle, and it releases the native object at most
 * once through destroy or finalize.
 */
package sg.cymeza.voicechat.overwall.config;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class IIpPort {
    public abstract String getIp();

    /**
     * The port is returned as a String, not a number, so any numeric use needs parsing by the
     * caller.
     */
    public abstract String getPort();

    public static final class CppProxy extends IIpPort {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        /**
         * Only the first caller to set the flag frees the native pair.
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
        public String getIp()
        {
            return native_getIp(this.nativeRef);
        }
        private native String native_getIp(long _nativeRef);

        @Override
        public String getPort()
        {
            return native_getPort(this.nativeRef);
        }
        private native String native_getPort(long _nativeRef);
    }
}
