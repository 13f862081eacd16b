package sg.cymeza.voicechat;

import java.io.IOException;

import com.yy.sdk.http.httplinkd.HttpLinkdChannel;

/**
 * Adapts a sender and a request to ResultWaiter. resolve sends the request and hands the callback
 * on. The sender must be an HttpLinkdChannel, or the cast throws ClassCastException.
 */
public final class LinkdHttpResultSource implements ResultWaiter.ResultSource<LinkdHttpResponse, IOException> {
    public final LinkdHttpSender listener;
    public final LinkdHttpRequest request;

    public LinkdHttpResultSource(LinkdHttpSender sender, LinkdHttpRequest linkdHttpRequest) {
        this.listener = sender;
        this.request = linkdHttpRequest;
    }

    @Override
    public final void resolve(ResultWaiter.ResultCallback resultCallback) {
        ((HttpLinkdChannel) this.listener).sendRequest(this.request, resultCallback);
    }
}
