package sg.cymeza.voicechat.overwall.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Native-backed config: URL lists for websocket, streaming, polling and TLS wrapping, plus
 * weights, proxies, tunnel and padding objects, an extra string map, an order list and an
 * interval.
 */
public abstract class IProxyV2Config {
    public abstract int getSwitch();

    public abstract ArrayList<OwUrl> getWebsocket();

    public abstract ArrayList<OwUrl> getHttpStreaming();

    public abstract ArrayList<OwUrl> getLongPolling();

    public abstract ArrayList<OwUrl> getTlsWrapper();

    public abstract ArrayList<String> getMultiWeight();

    /**
     * Proxy resolves to the type in this package, not java.net.Proxy, because no import brings the
     * latter in.
     */
    public abstract ArrayList<Proxy> getProxies();

    public abstract HttpWrapper getHttpWrapper();

    public abstract TunnelConfig getTunnel();

    public abstract ProxyPadding getPadding();

    public abstract String getTags();

    /**
     * Free-form string map. Keys and values are passed through without interpretation on the Java
     * side.
     */
    public abstract HashMap<String,String> getExtraConfig();

    /**
     * Entries are Java Byte, so each holds -128..127. An unsigned 200 would read as -56.
     */
    public abstract ArrayList<Byte> getOrder();

    public abstract int getInterval();

    public static final class CppProxy extends IProxyV2Config
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected, so no getter ever passes an empty reference to native
            // code.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            boolean destroyed = this.destroyed.getAndSet(true);
            // getAndSet ensures one native release across explicit destroy calls and the
            // finalizer.
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        public void finalize() throws java.lang.Throwable
        {
            // Fallback release. It does nothing if _djinni_private_destroy already ran.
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
        public ArrayList<OwUrl> getWebsocket()
        {
            return native_getWebsocket(this.nativeRef);
        }
        private native ArrayList<OwUrl> native_getWebsocket(long _nativeRef);

        @Override
        public ArrayList<OwUrl> getHttpStreaming()
        {
            return native_getHttpStreaming(this.nativeRef);
        }
        private native ArrayList<OwUrl> native_getHttpStreaming(long _nativeRef);

        @Override
        public ArrayList<OwUrl> getLongPolling()
        {
            return native_getLongPolling(this.nativeRef);
        }
        private native ArrayList<OwUrl> native_getLongPolling(long _nativeRef);

        @Override
        public ArrayList<OwUrl> getTlsWrapper()
        {
            return native_getTlsWrapper(this.nativeRef);
        }
        private native ArrayList<OwUrl> native_getTlsWrapper(long _nativeRef);

        @Override
        public ArrayList<String> getMultiWeight()
        {
            return native_getMultiWeight(this.nativeRef);
        }
        private native ArrayList<String> native_getMultiWeight(long _nativeRef);

        @Override
        public ArrayList<Proxy> getProxies()
        {
            return native_getProxies(this.nativeRef);
        }
        private native ArrayList<Proxy> native_getProxies(long _nativeRef);

        @Override
        public HttpWrapper getHttpWrapper()
        {
            return native_getHttpWrapper(this.nativeRef);
        }
        private native HttpWrapper native_getHttpWrapper(long _nativeRef);

        @Override
        public TunnelConfig getTunnel()
        {
            return native_getTunnel(this.nativeRef);
        }
        private native TunnelConfig native_getTunnel(long _nativeRef);

        @Override
        public ProxyPadding getPadding()
        {
            return native_getPadding(this.nativeRef);
        }
        private native ProxyPadding native_getPadding(long _nativeRef);

        @Override
        public String getTags()
        {
            return native_getTags(this.nativeRef);
        }
        private native String native_getTags(long _nativeRef);

        @Override
        public HashMap<String,String> getExtraConfig()
        {
            return native_getExtraConfig(this.nativeRef);
        }
        private native HashMap<String,String> native_getExtraConfig(long _nativeRef);

        @Override
        public ArrayList<Byte> getOrder()
        {
            return native_getOrder(this.nativeRef);
        }
        private native ArrayList<Byte> native_getOrder(long _nativeRef);

        @Override
        public int getInterval()
        {
            return native_getInterval(this.nativeRef);
        }
        private native int native_getInterval(long _nativeRef);
    }
}
