/*
 * Abstract HTTP client: send takes a url, an int request type, a body, headers and an
 * HttpCallback, and info looks up a string by key. CppProxy forwards every call to native code
 * through its nativeRef handle; Proxy.createHttpClient returns this type and
 * Proxy.setExternalClient accepts one.
 */
package sg.cymeza.voicechat.proxy;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class HttpClient {

    public abstract int send(String url, int type, byte[] data, HashMap<String, String> headers, HttpCallback cb);

    public abstract String info(String key);

    public abstract void close();

    public static final class CppProxy extends HttpClient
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
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public int send(String url, int type, byte[] data, HashMap<String, String> headers, HttpCallback cb)
        {
            // The return value is only an int from native code, so the response bytes can reach
            // the caller only through cb.
            return native_send(this.nativeRef, url, type, data, headers, cb);
        }
        private native int native_send(long _nativeRef, String url, int type, byte[] data, HashMap<String, String> headers, HttpCallback cb);

        @Override
        public String info(String key)
        {
            return native_info(this.nativeRef, key);
        }
        private native String native_info(long _nativeRef, String key);

        @Override
        public void close()
        {
            // close calls native close but does not set destroyed, so the native object stays
            // allocated until _djinni_private_destroy or finalize frees it.
            native_close(this.nativeRef);
        }
        private native void native_close(long _nativeRef);
    }
}
