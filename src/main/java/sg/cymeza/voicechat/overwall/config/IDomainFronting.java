/*
 * A single domain and host pair for domain fronting, read through two accessors. CppProxy forwards
 * each accessor to native code with its handle and frees the native object at most once.
 */
package sg.cymeza.voicechat.overwall.config;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 域前置设定
 */
public abstract class IDomainFronting {

    /** 域名 */
    public abstract String getDomain();

    /** host */
    public abstract String getHost();

    public static final class CppProxy extends IDomainFronting
    {
        private final long nativeRef;
        /**
         * Ensures that an explicit destroy and a later finalize together call nativeDestroy only
         * once.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy()
        {
            if (this.destroyed.getAndSet(true) == false)
                nativeDestroy(this.nativeRef);
        }

        @Override
        public void finalize() throws java.lang.Throwable
        {
            // Releases the native object on collection if no explicit destroy came first.
            _djinni_private_destroy();
            super.finalize();
        }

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

        private native void nativeDestroy(long nativeRef);
    }
}
