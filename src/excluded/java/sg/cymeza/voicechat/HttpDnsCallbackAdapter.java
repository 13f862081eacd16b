package sg.cymeza.voicechat;

import java.io.IOException;

import sg.cymeza.voicechat.protox.LinkdHttpDnsCallback;

public final class HttpDnsCallbackAdapter implements HttpCallback {
    public final LinkdHttpDnsCallback callback;

    public HttpDnsCallbackAdapter(LinkdHttpDnsCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(HttpCall call, IOException e) {
        LinkdHttpDnsCallback linkdCallback = this.callback;
        if(linkdCallback != null) {
            linkdCallback.onHttpFail(-1);
        }
    }

    @Override
    public final void onResponse(HttpCall call, HttpResponse response) {
        int code = response.code;
        if(code != 200) {
            if(this.callback != null) {
                this.callback.onHttpFail(code);
            }
            return;
        }

        if(this.callback != null) {
            String body = "";
            HttpResponseBody responseBody = response.body;
            if(responseBody != null) {
                body = responseBody.string();
            }

            this.callback.onHttpSuccess(body);
        }
    }
}
