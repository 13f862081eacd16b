/*
 * Queries about tunnel support: whether a given uri may use the tunnel, whether its upload may be
 * compressed, and whether the linkd version allows tunnelling at all. The proxy answers each query
 * by passing its native handle, and the uri where there is one, straight to native code, so Java
 * keeps no per-uri state. Its handle must be non-zero at construction and is freed at most once.
 */
package sg.cymeza.voicechat.protox;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class TunnelConfig {
    /** uri是否支持tunnel协议 */
    public abstract boolean isSupportTunnelUri(int uri);

    /** uri是否支持上行压缩 */
    public abstract boolean isSupportUpCompressUri(int uri);

    /** 根据linkd版本判断是否支持tunnel */
    public abstract boolean judgeSupportTunnelWithLinkdVersion();

    public static final class CppProxy extends TunnelConfig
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
            // The atomic flag check ensures that a finalize after an explicit destroy does not
            // release the native object a second time.
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public boolean isSupportTunnelUri(int uri)
        {
            // The uri is forwarded unchanged alongside the handle.
            return native_isSupportTunnelUri(this.nativeRef, uri);
        }
        private native boolean native_isSupportTunnelUri(long _nativeRef, int uri);

        @Override
        public boolean isSupportUpCompressUri(int uri)
        {
            return native_isSupportUpCompressUri(this.nativeRef, uri);
        }
        private native boolean native_isSupportUpCompressUri(long _nativeRef, int uri);

        @Override
        public boolean judgeSupportTunnelWithLinkdVersion()
        {
            return native_judgeSupportTunnelWithLinkdVersion(this.nativeRef);
        }
        private native boolean native_judgeSupportTunnelWithLinkdVersion(long _nativeRef);
    }
}
