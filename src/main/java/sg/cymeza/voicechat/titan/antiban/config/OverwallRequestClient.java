/*
 * Supplies the transport pieces the overwall config logic plugs in: a plain HTTP client, a
 * domain-fronting HTTP client, a client that sends over the lbs linkd connection, and a network
 * monitor. Both HTTP clients build their HttpClient lazily on first post, once the host reports
 * linkd 1. Each post is then wrapped in a DomainPostTask or HttpPostTask and placed on the host's
 * task queue. The linkd client converts a GetAntibanConfigReq into a PCS_GetAntibanConfigReq,
 * parks the callback in pendingCallbacks under its seq id, and sends it. The response or timeout
 * removes that entry, so each callback fires at most once. All seq ids come from the shared
 * SEQ_COUNTER.
 */
package sg.cymeza.voicechat.titan.antiban.config;

import android.text.TextUtils;
import android.util.Pair;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import sg.cymeza.voicechat.HttpClient;
import sg.cymeza.voicechat.HttpClientConfig;
import sg.cymeza.voicechat.FilterBase;
import sg.cymeza.voicechat.LbsLinkdClient;
import okhttp3.MediaType;
import sg.cymeza.voicechat.NetworkMimeUtils;
import sg.cymeza.voicechat.OnIndexChangedListener;
import sg.cymeza.voicechat.ProviderSupplier2;
import sg.cymeza.voicechat.ServiceContext;
import sg.cymeza.voicechat.TitanLogger;
import sg.cymeza.voicechat.TitanSdkHost;
import sg.cymeza.voicechat.overwall.config.GetAntibanConfigReq;
import sg.cymeza.voicechat.overwall.config.IDomainFrontingRequestClient;
import sg.cymeza.voicechat.overwall.config.IHttpRequestCallback;
import sg.cymeza.voicechat.overwall.config.IHttpRequestClient;
import sg.cymeza.voicechat.overwall.config.ILinkdRequestCallback;
import sg.cymeza.voicechat.overwall.config.ILinkdRequestClient;
import sg.cymeza.voicechat.overwall.config.ILinkdStateListener;
import sg.cymeza.voicechat.overwall.config.INetStateListener;
import sg.cymeza.voicechat.overwall.config.INetworkMonitor;
import sg.cymeza.voicechat.svcapi.RequestCallback;

public final class OverwallRequestClient {

    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * Starts at the current Unix time in seconds, so ids are unlikely to repeat soon after a
     * restart. For example, a start value of 1000 gives a first seqId of 1001. incrementAndGet
     * wraps to negative after Integer.MAX_VALUE.
     */
    public static final AtomicInteger SEQ_COUNTER = new AtomicInteger((int)(System.currentTimeMillis() / 1000));



    /**
     * Turns the int state reported by the linkd client into a boolean. Only state 1 counts as
     * connected, and every other value, including 0 and 2, reports false.
     */
    public static final class ConnectStateListenerAdapter implements OnIndexChangedListener {

        public final ILinkdStateListener listener;

        public ConnectStateListenerAdapter(ILinkdStateListener listener) {
            this.listener = listener;
        }

        @Override
        public final void onIndexChanged(int state) {
            boolean connected;
            if(state == 1) {
                connected = true;
            } else {
                connected = false;
            }

            this.listener.onConnectStateChange(connected);
        }
    }

    /**
     * `component` must be set before the first post, because post dereferences it to build the
     * client and to reach the task queue.
     */
    public static final class DomainFrontingRequestClientImpl extends IDomainFrontingRequestClient {

        public ServiceContext component;
        public HttpClient httpClient;

        public DomainFrontingRequestClientImpl() {
        }

        @Override
        public final void post(String host, String uri, String first, String second, String json, final IHttpRequestCallback callback) {
            // Without a callback, nothing is sent and no error can be reported back.
            if(callback == null) {
                TitanLogger.Holder.INSTANCE.error("overwallsdk", "domain req fail callback is null");
            } else {
                // The client is built only if linkd 1 is present. Until then httpClient stays
                // null, each post fails through onFail, and the build is tried again on the next
                // post.
                if(this.httpClient == null) {
                    synchronized(this) {
                        if(this.component.hasLinkd(1)) {
                            HttpClientConfig config = new HttpClientConfig();
                            config.enableRetry = true;
                            config.enableDnsCache = true;
                            config.enableHttpDns = true;
                            config.enableProxy = true;
                            config.enableStat = true;
                            config.enableCompress = true;
                            // Domain fronting is on here. This is the only setting that differs
                            // from HttpRequestClientImpl's configuration.
                            config.enableDomainFronting = true;
                            config.enableHttp2 = false;
                            config.enableDebugLog = false;
                            this.httpClient = ((TitanSdkHost)this.component).httpClient.build(config);
                        }
                    }
                }

                HttpClient client = this.httpClient;
                if(client == null) {
                    TitanLogger.Holder.INSTANCE.error("overwallsdk", "http not init");
                    callback.onFail();
                } else {
                    // The (first, second) pair is stored in the shared ProviderSupplier2.cache
                    // under the uri. The cache is created lazily under the class lock, a later
                    // post with the same uri replaces the earlier pair, and an empty uri skips
                    // caching.
                    Pair pair = new Pair(first, second);
                    if(!TextUtils.isEmpty(uri)) {
                        synchronized(ProviderSupplier2.class) {
                            if(ProviderSupplier2.cache == null) {
                                ProviderSupplier2.cache = new ConcurrentHashMap();
                            }

                            ProviderSupplier2.cache.put(uri, pair);
                        }
                    }

                    okhttp3.RequestBody body = FilterBase.Companion.createStringBody(JSON_MEDIA_TYPE, json);
                    // `host` is used as the full request URL, and the json string becomes the POST
                    // body.
                    okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(host);
                    builder.method("POST", body);
                    okhttp3.Request request = builder.build();
                    ((TitanSdkHost)this.component).taskQueue.post(new DomainPostTask(client, request, callback));
                }
            }
        }

        /**
         * Draws from the counter shared with the other clients, so ids are unique across all three
         * while the counter does not wrap.
         */
        @Override
        public final int seqId() {
            return OverwallRequestClient.SEQ_COUNTER.incrementAndGet();
        }
    }

    public static final class HttpRequestClientImpl extends IHttpRequestClient {

        public ServiceContext component;
        public HttpClient httpClient;

        public HttpRequestClientImpl() {
        }

        @Override
        public final void post(String host, String json, final IHttpRequestCallback callback) {
            // The same lazy, linkd-gated build as the fronting client. A null httpClient means
            // every post ends in onFail until linkd 1 is available.
            if(this.httpClient == null) {
                synchronized(this) {
                    if(this.component.hasLinkd(1)) {
                        HttpClientConfig config = new HttpClientConfig();
                        config.enableRetry = true;
                        config.enableDnsCache = true;
                        config.enableHttpDns = true;
                        config.enableProxy = true;
                        config.enableStat = true;
                        config.enableCompress = true;
                        config.enableHttp2 = false;
                        // Domain fronting is off. The rest of the configuration matches
                        // DomainFrontingRequestClientImpl.
                        config.enableDomainFronting = false;
                        config.enableDebugLog = false;
                        this.httpClient = ((TitanSdkHost)this.component).httpClient.build(config);
                    }
                }
            }

            HttpClient client = this.httpClient;
            if(client == null) {
                TitanLogger.Holder.INSTANCE.error("overwallsdk", "http not init");
                callback.onFail();
            } else {
                okhttp3.RequestBody body = FilterBase.Companion.createStringBody(JSON_MEDIA_TYPE, json);
                okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(host);
                builder.method("POST", body);
                okhttp3.Request request = builder.build();
                ((TitanSdkHost)this.component).taskQueue.post(new HttpPostTask(client, request, callback));
            }
        }

        @Override
        public final int seqId() {
            return OverwallRequestClient.SEQ_COUNTER.incrementAndGet();
        }
    }

    public static final class LinkdRequestClientImpl extends ILinkdRequestClient {

        public final ServiceContext component;
        public OverwallRequestClient.ConnectStateListenerAdapter connectStateListenerAdapter;
        /**
         * Maps a seq id to the callback waiting for that request. It is guarded by its own monitor
         * because responses and timeouts can arrive from other threads.
         */
        public final HashMap<Integer, ILinkdRequestCallback> pendingCallbacks = new HashMap();

        public LinkdRequestClientImpl(ServiceContext component) {
            this.component = component;
        }

        @Override
        public final void addConnectStateListener(ILinkdStateListener listener) {
            // Requires linkd 2. The new adapter replaces the stored one and is handed to the linkd
            // client through setCallConfig.
            if(this.component.hasLinkd(2)) {
                this.connectStateListenerAdapter = new OverwallRequestClient.ConnectStateListenerAdapter(listener);
                ((LbsLinkdClient)((TitanSdkHost)this.component).lbsLinkd).setCallConfig(this.connectStateListenerAdapter);
            } else {
                TitanLogger.Holder.INSTANCE.error("overwallsdk", "addConnectStateListener fail, lbslinkd not init");
            }
        }

        @Override
        public final void ensureSend(GetAntibanConfigReq req, final ILinkdRequestCallback callback) {
            // A null request is only logged, and the callback is never invoked.
            if(req == null) {
                TitanLogger.Holder.INSTANCE.info("overwallsdk", "LinkdRequestClientImpl. ensureSend(). request is null!");
            } else if(!this.component.hasLinkd(2)) {
                TitanLogger.Holder.INSTANCE.error("overwallsdk", "removeConnectStateListener fail, lbslinkd not init");
                // Without linkd 2, the caller is told at once through onTimeout, and nothing is
                // queued or stored.
                callback.onTimeout();
            } else {
                // The seq id carried by the request serves as both the wire seq and the
                // pendingCallbacks key, so a response is matched by this value.
                final int seqId = req.seqId();
                long uid = req.uid();
                final PCS_GetAntibanConfigReq pcsReq = new PCS_GetAntibanConfigReq();
                pcsReq.appId = req.appId();
                pcsReq.seqId = seqId;
                pcsReq.platform = req.platform();
                pcsReq.clientVer = req.clientVer();
                // uid is sent as an unsigned 32-bit value
                pcsReq.uid = 4294967295L & uid;
                pcsReq.deviceId = req.deviceId();
                pcsReq.countryCode = req.countryCode();
                pcsReq.mcc = req.mcc();
                pcsReq.mnc = req.mnc();
                pcsReq.currentVersion = req.currentVersion();
                // The callback is registered before sendRequest, so even an immediate response
                // finds it.
                synchronized(this.pendingCallbacks) {
                    HashMap<Integer, ILinkdRequestCallback> callbacks = this.pendingCallbacks;
                    Integer key = Integer.valueOf(seqId);
                    callbacks.put(key, callback);
                }

                ((LbsLinkdClient)((TitanSdkHost)this.component).lbsLinkd).sendRequest(pcsReq, new RequestCallback<PCS_GetAntibanConfigRes>() {
                    @Override
                    public void onResponse(PCS_GetAntibanConfigRes resp) {
                        TitanLogger.Holder.INSTANCE.debug("overwallsdk", "pcsReq: " + pcsReq.seqId + "linkd res: " + resp.jsonConf);
                        ILinkdRequestCallback cb;
                        synchronized (pendingCallbacks) {
                            // Removing under the lock means a timeout after a response, or a
                            // second response, finds nothing and is ignored.
                            cb = pendingCallbacks.remove(seqId);
                        }
                        if (cb != null) {
                            // The raw response is wrapped so the caller sees the
                            // GetAntibanConfigRes interface.
                            cb.onResponse(new LinkdAntibanConfigRes(resp));
                        }
                    }

                    @Override
                    public void onTimeout() {
                        ILinkdRequestCallback cb;
                        synchronized (pendingCallbacks) {
                            cb = pendingCallbacks.remove(seqId);
                        }
                        if (cb != null) {
                            cb.onTimeout();
                        }
                    }
                });
            }
        }

        @Override
        public final boolean isConnected() {
            // Connected only when linkd 2 exists and its link state is 1; otherwise it returns
            // false, not an error.
            return this.component.hasLinkd(2)
                    && ((LbsLinkdClient)((TitanSdkHost)this.component).lbsLinkd).getLinkState() == 1;
        }

        @Override
        public final void removeConnectStateListener(ILinkdStateListener listener) {
            if(this.component.hasLinkd(2)) {
                // Builds a fresh adapter around the given listener, stores it in place of the
                // previous one, and passes it to setOverwallClient.
                this.connectStateListenerAdapter = new OverwallRequestClient.ConnectStateListenerAdapter(listener);
                ((LbsLinkdClient)((TitanSdkHost)this.component).lbsLinkd).setOverwallClient(this.connectStateListenerAdapter);
            } else {
                TitanLogger.Holder.INSTANCE.error("overwallsdk", "removeConnectStateListener fail, lbslinkd not init");
            }
        }

        @Override
        public final int seqId() {
            // Uses the same shared counter as the HTTP clients.
            return OverwallRequestClient.SEQ_COUNTER.incrementAndGet();
        }
    }

    /**
     * Availability is delegated to NetworkMimeUtils. The listener is only stored here and nothing
     * in this class calls it.
     */
    public static final class NetworkMonitorImpl extends INetworkMonitor {

        public INetStateListener netStateListener;

        public NetworkMonitorImpl() {
        }

        @Override
        public final boolean isAvailable() {
            return NetworkMimeUtils.INSTANCE.isNetworkAvailable();
        }

        @Override
        public final void setNetStateListener(INetStateListener listener) {
            this.netStateListener = listener;
        }
    }
}
