/*
 * Builds a plain-HTTP GET for /querySelectedInfo on the given host and enqueues it on the shared
 * OkHttp client; ProtocolQueryCallback, wrapping the callback, handles the response.
 */
package sg.cymeza.voicechat;

public final class QuerySelectedInfoTask
        implements Runnable {
    public final String host;
    public final DateSelectCallback callback;

    @Override
    public final void run() {
        StringBuilder providerUri = new StringBuilder();
        providerUri.append("http://");
        providerUri.append(host);
        providerUri.append("/querySelectedInfo");
        String uri = providerUri.toString();

        okhttp3.Request request = (new okhttp3.Request.Builder()).url(uri).build();

        okhttp3.OkHttpClient httpClient = ProtocolUtil.getHelper();

        // enqueue returns at once, so run() does not wait for the response.
        httpClient.newCall(request).enqueue(new ProtocolQueryCallback(callback));
    }

    public QuerySelectedInfoTask(String host, DateSelectCallback callback) {
        this.host = host;
        this.callback = callback;
    }
}
