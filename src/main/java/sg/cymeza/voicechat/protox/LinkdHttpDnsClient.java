/*
 * Declares a post operation that takes a URL, a body string and a LinkdHttpDnsCallback. A proxy
 * subclass hands each post straight to a native object behind a long handle and releases that
 * object once, on explicit destroy or on finalization.
 */
package sg.cymeza.voicechat.protox;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class LinkdHttpDnsClient {

    public abstract void post(String url, String content, LinkdHttpDnsCallback callback);

    public static final class CppProxy extends LinkdHttpDnsClient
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
            // Only the first call flips the flag and frees the native object; later calls,
            // including the one from finalize, do nothing.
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
        public void post(String url, String content, LinkdHttpDnsCallback callback)
        {
            // The callback is passed through and the Java side never invokes it, so when
            // onHttpSuccess or onHttpFail fires is decided natively.
            native_post(this.nativeRef, url, content, callback);
        }
        private native void native_post(long _nativeRef, String url, String content, LinkdHttpDnsCallback callback);
    }
}
