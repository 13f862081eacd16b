/*
 * Adapts one okhttp3 request to ResultWaiter: resolve sends it through an HttpLinkdChannel, which
 * delivers the Response or the IOException to the given callback.
 */
package sg.cymeza.voicechat;

import java.io.IOException;

import com.yy.sdk.http.httplinkd.HttpLinkdChannel;

public final class LinkdHttpResultSource implements ResultWaiter.ResultSource<okhttp3.Response, IOException> {
    public final MarkerInterface16 listener;
    public final okhttp3.Request request;

    public LinkdHttpResultSource(MarkerInterface16 sender, okhttp3.Request linkdHttpRequest) {
        this.listener = sender;
        this.request = linkdHttpRequest;
    }

    /**
     * listener must be an HttpLinkdChannel at runtime; any other MarkerInterface16 makes resolve
     * throw ClassCastException.
     */
    @Override
    public final void resolve(ResultWaiter.ResultCallback<okhttp3.Response, IOException> resultCallback) {
        ((HttpLinkdChannel) this.listener).sendRequest(this.request, resultCallback);
    }
}
