/*
 * Supplies two boolean switches, a URL string and a LinkdHttpDnsClient instance through four
 * getters. The proxy subclass answers each getter by calling a native method with its handle, so
 * nothing is cached in Java and each call reads the value afresh. Destruction follows the same
 * once-only rule as the other proxies, guarded by an atomic flag.
 */
package sg.cymeza.voicechat.protox;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class LinkdHttpDnsProvider {

    public abstract boolean getHttpDnsSwitch();
    public abstract String getHttpDnsUrl();
    public abstract boolean getPressureNoticeSwitch();
    public abstract LinkdHttpDnsClient getHttpClient();

    public static final class CppProxy extends LinkdHttpDnsProvider
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle refers to no native object, so construction fails at once instead of
            // at the first native call.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // The first caller frees the native object; any later call sees true and returns
            // without touching it.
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
        public boolean getHttpDnsSwitch()
        {
            return native_getHttpDnsSwitch(this.nativeRef);
        }
        private native boolean native_getHttpDnsSwitch(long _nativeRef);

        @Override
        public String getHttpDnsUrl()
        {
            return native_getHttpDnsUrl(this.nativeRef);
        }
        private native String native_getHttpDnsUrl(long _nativeRef);

        @Override
        public boolean getPressureNoticeSwitch()
        {
            return native_getPressureNoticeSwitch(this.nativeRef);
        }
        private native boolean native_getPressureNoticeSwitch(long _nativeRef);

        @Override
        public LinkdHttpDnsClient getHttpClient()
        {
            // The client object is produced by native code on every call; this method adds no
            // caching or null check.
            return native_getHttpClient(this.nativeRef);
        }
        private native LinkdHttpDnsClient native_getHttpClient(long _nativeRef);
    }
}
