/*
 * Supplies the linkd HTTP DNS settings and a client for its requests. The client posts the request
 * body as JSON through the HTTP client held by the ProtoX SDK host, and the outcome comes back
 * through HttpDnsCallbackAdapter. The switches and the URL are read from the callbacks held by the
 * ProtoXCallback configuration.
 */
package sg.cymeza.voicechat;

import com.yy.iheima.util.EnvUtil;

import sg.cymeza.voicechat.protox.LinkdHttpDnsCallback;
import sg.cymeza.voicechat.protox.LinkdHttpDnsClient;
import sg.cymeza.voicechat.protox.LinkdHttpDnsProvider;
import sg.cymeza.voicechat.titan.lbslinkd.protox.ProtoXImpl;

public final class ProtoXHttpDnsProvider extends LinkdHttpDnsProvider {
    public final ProtoXCallback config;
    public final ProtoXImpl protoXImpl;
    public final LinkdHttpDnsClient httpClient = new LinkdHttpDnsClient() {
        @Override
        public final void post(String httpDnsUrl, String requestBody, LinkdHttpDnsCallback callback) {
            ProtoXBase protoX = ProtoXHttpDnsProvider.this.protoXImpl;
            boolean debug = ProtoXImpl.D;
            // If there is no HTTP provider or no client, the request falls through to the warning
            // and fails with -2. This is distinct from the -1 the adapter reports for a transport
            // failure and from the HTTP status it passes for a non-200 response.
            if(((SdkHostImpl) protoX.sdkHost).httpProvider != null) {
                HttpClient client = ((SdkHostImpl) ProtoXHttpDnsProvider.this.protoXImpl.sdkHost).httpProvider.getHttpClient();
                if(client != null) {
                    HttpRequestBody httpBody = FilterBase.createStringBody(HttpMediaType.parse("application/json"), requestBody);
                    HttpRequest.Builder httpRequestBuilder = new HttpRequest.Builder().url(httpDnsUrl);
                    httpRequestBuilder.method("POST", httpBody);
                    HttpRequest request = httpRequestBuilder.build();
                    HttpCall.newCall(client, request, false).enqueue(new HttpDnsCallbackAdapter(callback));
                    return;
                }
            }

            ProtoLogger.Holder.INSTANCE.warn("ProtoXImpl", "LinkdHttpDns post but http client is null");
            if(callback != null) {
                callback.onHttpFail(-2);
            }
        }
    };

    public ProtoXHttpDnsProvider(ProtoXImpl protoXImpl, ProtoXCallback config) {
        super();
        this.protoXImpl = protoXImpl;
        this.config = config;
    }

    @Override
    public final LinkdHttpDnsClient getHttpClient() {
        return this.httpClient;
    }

    @Override
    public final boolean getHttpDnsSwitch() {
        ProtoXCallback protoXCallback = this.config;
        // Every path of this method returns false. The callback list, the debug environment and
        // the pressure listener only decide which return is reached.
        if(((LinkdCallbacks) protoXCallback.callbacks).callbackList != null && !EnvUtil.isDebugEnv()) {
            return false;
        }

        if(((LinkdCallbacks) protoXCallback.callbacks).pressureListener != null) {
            String dnsConfig = HttpDnsConfig.configValue;
        }

        return false;
    }

    @Override
    public final String getHttpDnsUrl() {
        // The URL comes from the URL configuration only when a pressure listener is registered;
        // otherwise an empty string is returned.
        if(((LinkdCallbacks) this.config.callbacks).pressureListener != null) {
            return UrlConfigProxy.INSTANCE.delegate.getLinkdHttpDnsUrl();
        }

        return "";
    }

    @Override
    public final boolean getPressureNoticeSwitch() {
        LinkdCallbacks.PressureListener listener = ((LinkdCallbacks) this.config.callbacks).pressureListener;
        // Returns false whether or not a pressure listener is set.
        return false;
    }
}
