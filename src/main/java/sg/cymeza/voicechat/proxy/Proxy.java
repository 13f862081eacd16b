/*
 * Static entry point to the native proxy library. Each public static method passes its arguments
 * unchanged to the static native method of the same name on CppProxy and returns that result, so
 * no call order is checked in Java; ordering between init, the local-server calls and uninit rests
 * with callers and native code. Calls are grouped by an int channel id, and the factories take a
 * ProxyCallback for the connection they return. The byte constants number traffic channels,
 * connection types and origin types.
 */
package sg.cymeza.voicechat.proxy;

import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class Proxy {


    /**
     * Passes the report and logger sinks to native code along with app identity and a cache
     * directory; the Java layer keeps no reference to them.
     */
    public static void init(
            boolean debug,
            int appId,
            String version,
            String guid,
            String cacheDir,
            IStatManager report,
            Logger logger) {
        CppProxy.init(debug, appId, version, guid, cacheDir, report, logger);
    }


    /**
     * The boolean is the native result; no Java state records whether the server runs, so
     * getLocalPort and stopLocalServer depend on native state alone.
     */
    public static boolean startLocalServer() {
        return CppProxy.startLocalServer();
    }


    /**
     * Java short is signed, so a port above 32767 comes back negative; mask it to read it, e.g.
     * -15536 & 0xFFFF = 50000.
     */
    public static short getLocalPort() {
        return CppProxy.getLocalPort();
    }


    public static boolean stopLocalServer() {
        return CppProxy.stopLocalServer();
    }


    public static void uninit() {
        CppProxy.uninit();
    }


    public static void onNetChanged(boolean netReachable, int netType) {
        CppProxy.onNetChanged(netReachable, netType);
    }


    public static void onForeground(boolean isForeground) {
        CppProxy.onForeground(isForeground);
    }


    /**
     * Nothing in Java adds a timeout, so the caller waits for however long the native lookup
     * takes.
     */
    public static HashSet<String> dnsResolveSync(int channel, String host, boolean isFasp) {
        return CppProxy.dnsResolveSync(channel, host, isFasp);
    }


    /**
     * Unlike dnsResolveSync, no addresses are returned; the boolean is native code's answer and
     * any results can reach the caller only through cb.
     */
    public static boolean dnsResolve(int channel, String host, ResolveCallback cb, boolean ipv4Supported, boolean ipv6Supported) {
        return CppProxy.dnsResolve(channel, host, cb, ipv4Supported, ipv6Supported);
    }


    /**
     * configs is keyed by int, keyConfigs by ConfigKey with string values, and headers is a plain
     * string map; all three go to native code as given, for one channel.
     */
    public static void setProxyConfig(int channel, HashMap<Integer, ProxyConfig> configs, HashMap<ConfigKey, String> keyConfigs, HashMap<String, String> headers) {
        CppProxy.setProxyConfig(channel, configs, keyConfigs, headers);
    }


    /**
     * typesExclude holds ints while the CONN_ constants are bytes, so each one is widened when
     * added, e.g. CONN_UDP becomes 100.
     */
    public static void requestProxy(int channel, byte mainChannel, HashSet<Integer> typesExclude) {
        CppProxy.requestProxy(channel, mainChannel, typesExclude);
    }


    public static boolean supportChannel(int channel, byte mainChannel) {
        return CppProxy.supportChannel(channel, mainChannel);
    }


    /**
     * sub is a short, so a sub-channel held as an int must be cast, and values above 32767 wrap
     * negative.
     */
    public static boolean supportChannel2(int channel, byte mainChannel, short sub) {
        return CppProxy.supportChannel2(channel, mainChannel, sub);
    }


    public static boolean isDnsEnable(int channel, String url) {
        return CppProxy.isDnsEnable(channel, url);
    }


    public static ProxyClient create(byte mainChannel, byte proxyChannel, int channel, ProxyCallback cb) {
        return CppProxy.create(mainChannel, proxyChannel, channel, cb);
    }


    public static ProxyClient create2(byte mainChannel, short subChannel, byte proxyChannel, int channel, ProxyCallback cb) {
        return CppProxy.create2(mainChannel, subChannel, proxyChannel, channel, cb);
    }


    /**
     * The Wss, Df and Hs factories also take an ExternalHelper, whose newWssClient and newDfClient
     * have the same argument shapes as createWss's host and createHs's url, pubKey and
     * tlsConfName.
     */
    public static ProxyClient createWss(int channel, String host, HashMap<String, String> header, ProxyCallback cb, ExternalHelper helper) {
        return CppProxy.createWss(channel, host, header, cb, helper);
    }


    public static ProxyClient createDf(int channel, String domainName, String url, HashMap<String, String> header, ProxyCallback cb, ExternalHelper helper) {
        return CppProxy.createDf(channel, domainName, url, header, cb, helper);
    }


    /**
     * tlsConfName is a byte array here, whereas OwUrl stores it as a String, so a caller
     * converting between them must pick the encoding.
     */
    public static ProxyClient createHs(int channel, String url, String key, byte[] pubKey, byte[] tlsConfName, HashMap<String, String> header, ProxyCallback cb, ExternalHelper helper) {
        return CppProxy.createHs(channel, url, key, pubKey, tlsConfName, header, cb, helper);
    }


    public static ProxyClient createTls(int channel, String host, String url, ProxyCallback cb) {
        return CppProxy.createTls(channel, host, url, cb);
    }


    public static ProxyClient createTls2(int channel, String host, String url, HashMap<String, String> header, ProxyCallback cb) {
        return CppProxy.createTls2(channel, host, url, header, cb);
    }


    /**
     * Returns an HttpClient rather than a ProxyClient; proxyEnable is an int passed through
     * unchanged.
     */
    public static HttpClient createHttpClient(int channel, HashMap<String, String> header, String url, int proxyEnable) {
        return CppProxy.createHttpClient(channel, header, url, proxyEnable);
    }


    public static ProxyClient createChunklink(int channel, String url, String host, String deviceId, String imoId, ProxyCallback cb) {
        return CppProxy.createChunklink(channel, url, host, deviceId, imoId, cb);
    }


    public static void setExternalClient(ExternalHelper externalHelper, HttpClient httpClient) {
        CppProxy.setExternalClient(externalHelper, httpClient);
    }

    public static String getClientIp() {
        return CppProxy.getClientIp();
    }


    /**
     * The static natives are the real entry points. The instance members follow the same handle
     * pattern as the callback wrappers, and the private constructor means only code in this class
     * or native code through JNI can create one.
     */
    public static final class CppProxy extends Proxy {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        /**
         * Only the first call frees the native object, whether it comes directly or from finalize.
         */
        public void _djinni_private_destroy() {
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }

        @Override
        public void finalize() throws java.lang.Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        public static native void init(boolean debug, int appId, String version, String guid, String cacheDir, IStatManager report, Logger logger);

        public static native boolean startLocalServer();

        public static native short getLocalPort();

        public static native boolean stopLocalServer();

        public static native void uninit();

        public static native void onNetChanged(boolean netReachable, int netType);

        public static native void onForeground(boolean isForeground);

        public static native HashSet<String> dnsResolveSync(int channel, String host, boolean isFasp);

        public static native boolean dnsResolve(int channel, String host, ResolveCallback cb, boolean ipv4Supported, boolean ipv6Supported);

        public static native void setProxyConfig(int channel, HashMap<Integer, ProxyConfig> configs, HashMap<ConfigKey, String> keyConfigs, HashMap<String, String> headers);

        public static native void requestProxy(int channel, byte mainChannel, HashSet<Integer> typesExclude);

        public static native boolean supportChannel(int channel, byte mainChannel);

        public static native boolean supportChannel2(int channel, byte mainChannel, short sub);

        public static native boolean isDnsEnable(int channel, String url);

        public static native ProxyClient create(byte mainChannel, byte proxyChannel, int channel, ProxyCallback cb);

        public static native ProxyClient create2(byte mainChannel, short subChannel, byte proxyChannel, int channel, ProxyCallback cb);

        public static native ProxyClient createWss(int channel, String host, HashMap<String, String> header, ProxyCallback cb, ExternalHelper helper);

        public static native ProxyClient createDf(int channel, String domainName, String url, HashMap<String, String> header, ProxyCallback cb, ExternalHelper helper);

        public static native ProxyClient createHs(int channel, String url, String key, byte[] pubKey, byte[] tlsConfName, HashMap<String, String> header, ProxyCallback cb, ExternalHelper helper);

        public static native ProxyClient createTls(int channel, String host, String url, ProxyCallback cb);

        public static native ProxyClient createTls2(int channel, String host, String url, HashMap<String, String> header, ProxyCallback cb);

        public static native ProxyClient createChunklink(int channel, String url, String host, String deviceId, String imoId, ProxyCallback cb);

        public static native HttpClient createHttpClient(int channel, HashMap<String, String> header, String url, int proxyEnable);

        public static native void setExternalClient(ExternalHelper externalHelper, HttpClient httpClient);

        public static native String getClientIp();
    }


    public static final byte CHANNEL_NONE = 0;


    public static final byte CHANNEL_LBS = 1;


    public static final byte CHANNEL_LINKD = 2;


    public static final byte CHANNEL_NERV = 3;


    public static final byte CHANNEL_HTTP = 4;


    public static final byte CHANNEL_MEDIA_TCP = 5;


    public static final byte CHANNEL_DNS = 6;


    public static final byte CHANNEL_LINKD_UDP = 7;


    public static final byte CHANNEL_MEDIA_UDP = 8;


    public static final byte CHANNEL_MEDIA_LBS = 9;


    public static final byte CHANNEL_MACAW_AUDIO = 10;


    public static final byte CHANNEL_MACAW_VIDEO = 11;


    public static final byte CHANNEL_LINKD_FORCE = 12;


    public static final byte CHANNEL_IMO_CONN = 13;


    public static final byte CHANNEL_DETECT = 14;


    /**
     * Alias of the highest channel, 14, so a loop from CHANNEL_NONE to CHANNEL_MAX inclusive
     * covers 15 values; it must move if a higher channel is added.
     */
    public static final byte CHANNEL_MAX = CHANNEL_DETECT;


    /**
     * -1 lies outside every defined connection type, which run 0 to 7 (5 unused) and 100 to 104.
     */
    public static final byte CONN_UNKNOWN = -1;


    public static final byte CONN_TCP = 0;


    public static final byte CONN_TCP_PROXY = 1;


    public static final byte CONN_WSS_PROXY = 2;


    public static final byte CONN_DF_PROXY = 3;


    public static final byte CONN_TLS_WRAPPER_PROXY = 4;


    public static final byte CONN_HTTP_WRAPPER_PROXY = 6;


    public static final byte CONN_LONG_POLLING = 7;


    /**
     * UDP kinds run from 0x64, i.e. 100, to 0x68, i.e. 104, above every non-UDP kind and within
     * the byte limit of 127.
     */
    public static final byte CONN_UDP = 0x64;


    public static final byte CONN_UDP_PROXY = 0x65;


    public static final byte CONN_UDP_MULTI_PROXY = 0x66;


    public static final byte CONN_UDP_CYCLING_PROXY = 0x67;


    public static final byte CONN_UDP_MULTI_CYCLING_PROXY = 0x68;


    /**
     * Origin types are numbered apart from the connection types: none, TCP or UDP.
     */
    public static final byte ORIGIN_TYPE_NONE = 0;


    public static final byte ORIGIN_TYPE_TCP = 1;


    public static final byte ORIGIN_TYPE_UDP = 2;

}
