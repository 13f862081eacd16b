/*
 * Abstract client that posts a url, host, data and JSON payload and reports through
 * IHttpRequestCallback.
 */
package sg.cymeza.voicechat.overwall.config;

public abstract class IDomainFrontingRequestClient {
    public abstract void post(String url, String host, String data, String json_url, String json, IHttpRequestCallback callback);

    public abstract int seqId();
}
