/*
 * Abstract client that posts url and data and answers through IHttpRequestCallback.
 */
package sg.cymeza.voicechat.overwall.config;

public abstract class IHttpRequestClient {
    public abstract int seqId();

    public abstract void post(String url, String data, IHttpRequestCallback callback);
}
