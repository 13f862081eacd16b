/*
 * Receives one HTTP response as a byte array plus an int result. CppProxy wraps a native callback
 * object so Java can invoke it: onRsp forwards to the native object behind nativeRef, and that
 * object is freed at most once through explicit destroy or finalize.
 */
package sg.cymeza.voicechat.proxy;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class HttpCallback {

    public abstract void onRsp(byte[] data, int r);

    public static final class CppProxy extends HttpCallback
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
            boolean destroyed = this.destroyed.getAndSet(true);
            // The atomic flip lets finalize run after an explicit destroy without freeing the
            // native object twice.
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void onRsp(byte[] data, int r)
        {
            native_onRsp(this.nativeRef, data, r);
        }
        private native void native_onRsp(long _nativeRef, byte[] data, int r);
    }
}
