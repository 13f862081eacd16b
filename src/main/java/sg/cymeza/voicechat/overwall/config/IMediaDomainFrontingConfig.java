package sg.cymeza.voicechat.overwall.config;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Read-only view of a native config object. Every getter calls into native code each time, and
 * nothing is cached on the Java side.
 */
public abstract class IMediaDomainFrontingConfig {
    public abstract int getSwitch();

    public abstract ArrayList<String> getFrontDomains();

    public abstract String getDomain();

    public abstract String getTags();

    public static final class CppProxy extends IMediaDomainFrontingConfig
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Construction with a zero handle throws at once, so every getter below always passes
            // a nonzero reference.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            boolean destroyed = this.destroyed.getAndSet(true);
            // Only the first of an explicit destroy and the finalizer gets past this check.
            // nativeDestroy therefore runs at most once.
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        public void finalize() throws java.lang.Throwable
        {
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
        public ArrayList<String> getFrontDomains()
        {
            return native_getFrontDomains(this.nativeRef);
        }
        private native ArrayList<String> native_getFrontDomains(long _nativeRef);

        @Override
        public String getDomain()
        {
            return native_getDomain(this.nativeRef);
        }
        private native String native_getDomain(long _nativeRef);

        @Override
        public String getTags()
        {
            return native_getTags(this.nativeRef);
        }
        private native String native_getTags(long _nativeRef);
    }
}
