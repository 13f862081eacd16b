package sg.cymeza.voicechat.overwall.config;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One entry of INervConfig.getChannelConfig(). Every field is read through the native handle on
 * demand.
 */
public abstract class INervChannelConfig {
    public abstract int getChanType();

    public abstract int getMode();

    public abstract String getDomain();

    public abstract String getHost();

    public abstract String getFrom();

    public abstract String getTlsSpec();

    public abstract int getExternalClient();

    public static final class CppProxy extends INervChannelConfig
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle throws immediately instead of failing later inside a native getter.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            boolean destroyed = this.destroyed.getAndSet(true);
            // The atomic flag allows destroy from any thread, or from the finalizer, without a
            // second native release.
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        public void finalize() throws java.lang.Throwable
        {
            // Covers proxies dropped without an explicit destroy. It is a no-op if destroy already
            // ran.
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public int getChanType()
        {
            return native_getChanType(this.nativeRef);
        }
        private native int native_getChanType(long _nativeRef);

        @Override
        public int getMode()
        {
            return native_getMode(this.nativeRef);
        }
        private native int native_getMode(long _nativeRef);

        @Override
        public String getDomain()
        {
            return native_getDomain(this.nativeRef);
        }
        private native String native_getDomain(long _nativeRef);

        @Override
        public String getHost()
        {
            return native_getHost(this.nativeRef);
        }
        private native String native_getHost(long _nativeRef);

        @Override
        public String getFrom()
        {
            return native_getFrom(this.nativeRef);
        }
        private native String native_getFrom(long _nativeRef);

        @Override
        public String getTlsSpec()
        {
            return native_getTlsSpec(this.nativeRef);
        }
        private native String native_getTlsSpec(long _nativeRef);

        @Override
        public int getExternalClient()
        {
            return native_getExternalClient(this.nativeRef);
        }
        private native int native_getExternalClient(long _nativeRef);
    }
}
