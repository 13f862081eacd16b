/*
 * Turns OkHttp call outcomes into LinkdHttpDnsCallback results. A transport failure becomes -1,
 * any status other than 200 becomes that status code, and a 200 delivers the body text. Each path
 * handles a null callback.
 */
package sg.cymeza.voicechat;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

import sg.cymeza.voicechat.protox.LinkdHttpDnsCallback;

public final class HttpDnsCallbackAdapter implements Callback6 {
    public final LinkdHttpDnsCallback callback;

    public HttpDnsCallbackAdapter(LinkdHttpDnsCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        LinkdHttpDnsCallback linkdCallback = this.callback;
        if(linkdCallback != null) {
            linkdCallback.onHttpFail(-1);
        }
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        int code = response.code();
        // Bodies of non-200 responses are closed here because they are never read. For example, a
        // 503 closes the body and reports 503.
        if(code != 200) {
            ResponseBody errorBody = response.body();
            if(errorBody != null) errorBody.close();
            if(this.callback != null) {
                this.callback.onHttpFail(code);
            }
            return;
        }

        if(this.callback != null) {
            String body = "";
            ResponseBody responseBody = response.body();
            if(responseBody != null) {
                // ResponseBody.string reads the whole body and closes it. A 200 with no body
                // reports an empty string.
                body = responseBody.string();
            }

            this.callback.onHttpSuccess(body);
        } else {
            ResponseBody unusedBody = response.body();
            // With no callback to receive it, the body is closed without being read.
            if(unusedBody != null) unusedBody.close();
        }
    }
}
