package sg.cymeza.voicechat.overwall.config;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Native-backed proxy settings: URL lists per transport, TLS SNI names and a certificate string,
 * proxies, strategies, and default wrapper and padding objects.
 */
public abstract class IProxyConfig {
    public abstract int getSwitch();

    public abstract ArrayList<OwUrl> getDefLongPolling();

    public abstract ArrayList<OwUrl> getDefWebsocket();

    public abstract ArrayList<OwUrl> getDefDomainFronting();

    /**
     * SNI names come back as a list, while getDefTlsCert below returns a single String.
     */
    public abstract ArrayList<String> getDefTlsSni();

    /**
     * Proxy here is the type in this package, not java.net.Proxy, since nothing imports the
     * latter.
     */
    public abstract ArrayList<Proxy> getProxies();

    public abstract HttpWrapper getDefHttpWrapper();

    public abstract String getDefTlsCert();

    public abstract ProxyPadding getDefProxyPadding();

    public abstract ArrayList<IStrategy> getStrategies();

    public abstract String getTags();

    /**
     * Weights come back as strings. Any numeric parsing is left to the caller.
     */
    public abstract ArrayList<String> getDefMultiWeight();

    public static final class CppProxy extends IProxyConfig
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle throws here, so every native getter below receives a nonzero
            // reference.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            boolean destroyed = this.destroyed.getAndSet(true);
            // Only the first destroy reaches nativeDestroy. Later calls and the finalizer are
            // no-ops.
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        public void finalize() throws java.lang.Throwable
        {
            // Fallback release for proxies the owner never destroyed explicitly.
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
        public ArrayList<OwUrl> getDefLongPolling()
        {
            return native_getDefLongPolling(this.nativeRef);
        }
        private native ArrayList<OwUrl> native_getDefLongPolling(long _nativeRef);

        @Override
        public ArrayList<OwUrl> getDefWebsocket()
        {
            return native_getDefWebsocket(this.nativeRef);
        }
        private native ArrayList<OwUrl> native_getDefWebsocket(long _nativeRef);

        @Override
        public ArrayList<OwUrl> getDefDomainFronting()
        {
            return native_getDefDomainFronting(this.nativeRef);
        }
        private native ArrayList<OwUrl> native_getDefDomainFronting(long _nativeRef);

        @Override
        public ArrayList<String> getDefTlsSni()
        {
            return native_getDefTlsSni(this.nativeRef);
        }
        private native ArrayList<String> native_getDefTlsSni(long _nativeRef);

        @Override
        public ArrayList<Proxy> getProxies()
        {
            return native_getProxies(this.nativeRef);
        }
        private native ArrayList<Proxy> native_getProxies(long _nativeRef);

        @Override
        public HttpWrapper getDefHttpWrapper()
        {
            return native_getDefHttpWrapper(this.nativeRef);
        }
        private native HttpWrapper native_getDefHttpWrapper(long _nativeRef);

        @Override
        public String getDefTlsCert()
        {
            return native_getDefTlsCert(this.nativeRef);
        }
        private native String native_getDefTlsCert(long _nativeRef);

        @Override
        public ProxyPadding getDefProxyPadding()
        {
            return native_getDefProxyPadding(this.nativeRef);
        }
        private native ProxyPadding native_getDefProxyPadding(long _nativeRef);

        @Override
        public ArrayList<IStrategy> getStrategies()
        {
            return native_getStrategies(this.nativeRef);
        }
        private native ArrayList<IStrategy> native_getStrategies(long _nativeRef);

        @Override
        public String getTags()
        {
            return native_getTags(this.nativeRef);
        }
        private native String native_getTags(long _nativeRef);

        @Override
        public ArrayList<String> getDefMultiWeight()
        {
            return native_getDefMultiWeight(this.nativeRef);
        }
        private native ArrayList<String> native_getDefMultiWeight(long _nativeRef);
    }
}
