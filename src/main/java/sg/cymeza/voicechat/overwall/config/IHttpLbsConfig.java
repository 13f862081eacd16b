/*
 * Exposes a native configuration to Java that reports a switch value, a tags string, three support
 * flags for HTTPS, HTTP and TCP, and one HTTPS URL string and one HTTP URL string. CppProxy
 * forwards each getter to a native method with its non-zero handle and returns the value as it is.
 * It releases the native object at most once through destroy or the finalizer.
 */
package sg.cymeza.voicechat.overwall.config;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class IHttpLbsConfig {
    public abstract int getSwitch();

    public abstract String getTags();

    /**
     * The three flags are read independently, each by its own native call, so this class does not
     * prevent more than one flag, or none, from being true.
     */
    public abstract boolean isSupportHttps();

    public abstract boolean isSupportHttp();

    public abstract boolean isSupportTCP();

    /**
     * Each call asks native code for a new string; the Java side keeps no previous value.
     */
    public abstract String getRandomHttpsUrl();

    public abstract String getRandomHttpUrl();

    public static final class CppProxy extends IHttpLbsConfig {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        /**
         * The atomic flag ensures that only the first of several destroy calls reaches
         * nativeDestroy.
         */
        public void _djinni_private_destroy() {
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        /**
         * Finalization delegates to destroy, so the native object is freed even if no explicit
         * destroy was ever made.
         */
        public void finalize() throws java.lang.Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public int getSwitch()
        {
            return native_getSwitch(this.nativeRef);
        }
        private native int native_getSwitch(long _nativeRef);

        @Override
        public String getTags()
        {
            return native_getTags(this.nativeRef);
        }
        private native String native_getTags(long _nativeRef);

        @Override
        public boolean isSupportHttps()
        {
            return native_isSupportHttps(this.nativeRef);
        }
        private native boolean native_isSupportHttps(long _nativeRef);

        @Override
        public boolean isSupportHttp()
        {
            return native_isSupportHttp(this.nativeRef);
        }
        private native boolean native_isSupportHttp(long _nativeRef);

        @Override
        public boolean isSupportTCP()
        {
            return native_isSupportTCP(this.nativeRef);
        }
        private native boolean native_isSupportTCP(long _nativeRef);

        @Override
        public String getRandomHttpsUrl()
        {
            return native_getRandomHttpsUrl(this.nativeRef);
        }
        private native String native_getRandomHttpsUrl(long _nativeRef);

        @Override
        public String getRandomHttpUrl()
        {
            return native_getRandomHttpUrl(this.nativeRef);
        }
        private native String native_getRandomHttpUrl(long _nativeRef);
    }
}
