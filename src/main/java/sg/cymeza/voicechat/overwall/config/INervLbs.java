package sg.cymeza.voicechat.overwall.config;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Native-backed lists of domains and IPs plus two single domains. Each getter crosses into native
 * code on every call.
 */
public abstract class INervLbs {
    public abstract ArrayList<String> getLbsDomain();

    public abstract String getProxyDomain();

    /**
     * Ports arrive as Short, a signed 16-bit type, so values above 32767 read as negative. For
     * example, 443 stays 443 but 65535 reads as -1.
     */
    public abstract ArrayList<Short> getPorts();

    public abstract ArrayList<String> getMobileDomains();

    public abstract ArrayList<String> getHardcodeIP();

    public abstract ArrayList<String> getBackupIp();

    public abstract String getBackupDomain();

    public static final class CppProxy extends INervLbs
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Zero is refused so the getters never hand an empty handle to native code.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            boolean destroyed = this.destroyed.getAndSet(true);
            // The flag swap makes release idempotent between an explicit destroy and finalize.
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        public void finalize() throws java.lang.Throwable
        {
            // Only a fallback. Call _djinni_private_destroy explicitly when release must happen at
            // a known time.
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public ArrayList<String> getLbsDomain()
        {
            return native_getLbsDomain(this.nativeRef);
        }
        private native ArrayList<String> native_getLbsDomain(long _nativeRef);

        @Override
        public String getProxyDomain()
        {
            return native_getProxyDomain(this.nativeRef);
        }
        private native String native_getProxyDomain(long _nativeRef);

        @Override
        public ArrayList<Short> getPorts()
        {
            return native_getPorts(this.nativeRef);
        }
        private native ArrayList<Short> native_getPorts(long _nativeRef);

        @Override
        public ArrayList<String> getMobileDomains()
        {
            return native_getMobileDomains(this.nativeRef);
        }
        private native ArrayList<String> native_getMobileDomains(long _nativeRef);

        @Override
        public ArrayList<String> getHardcodeIP()
        {
            return native_getHardcodeIP(this.nativeRef);
        }
        private native ArrayList<String> native_getHardcodeIP(long _nativeRef);

        @Override
        public ArrayList<String> getBackupIp()
        {
            return native_getBackupIp(this.nativeRef);
        }
        private native ArrayList<String> native_getBackupIp(long _nativeRef);

        @Override
        public String getBackupDomain()
        {
            return native_getBackupDomain(this.nativeRef);
        }
        private native String native_getBackupDomain(long _nativeRef);
    }
}
