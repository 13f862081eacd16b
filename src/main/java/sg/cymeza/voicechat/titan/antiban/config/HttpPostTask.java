/*
 * Sends one prepared POST request when run and hands the outcome to an IHttpRequestCallback;
 * HttpRequestClientImpl queues it for plain requests. Its control flow matches DomainPostTask and
 * differs only in the log text. Each outcome triggers exactly one of onFail or onSuccess.
 */
package sg.cymeza.voicechat.titan.antiban.config;

import java.io.IOException;

import okhttp3.Call;
import sg.cymeza.voicechat.Callback6;
import sg.cymeza.voicechat.HttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import sg.cymeza.voicechat.TitanLogger;
import sg.cymeza.voicechat.overwall.config.IHttpRequestCallback;

public final class HttpPostTask implements Runnable {

    public final IHttpRequestCallback callback;
    public final HttpClient httpClient;
    public final okhttp3.Request request;

    public HttpPostTask(HttpClient httpClient, okhttp3.Request request, IHttpRequestCallback callback) {
        this.httpClient = httpClient;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.httpClient.newCall(this.request).enqueue(new Callback6() {
            @Override
            public final void onFailure(Call call, IOException e) {
                // Connection-level errors, such as DNS, timeouts or cancellation, end here and are
                // reported as onFail.
                TitanLogger.Holder.INSTANCE.debugException("overwallsdk", "http req problem", e);
                callback.onFail();
            }

            @Override
            public final void onResponse(Call call, okhttp3.Response response) throws IOException {
                ResponseBody responseBody = response.body();
                if(responseBody != null) {
                    String body;
                    try {
                        // The body is consumed in full. If reading it throws, the caller sees
                        // onFail, not a partial result.
                        body = responseBody.string();
                    } catch (IOException e) {
                        TitanLogger.Holder.INSTANCE.debugException("overwallsdk", "http req problem", e);
                        callback.onFail();
                        return;
                    }
                    TitanLogger.Holder.INSTANCE.debug("overwallsdk", "http res: " + body);
                    // The status is not inspected, so the callback must parse the body to tell a
                    // real success from a server error.
                    callback.onSuccess(body);
                } else {
                    // With no body, the callback still gets onFail, so it always hears back once.
                    TitanLogger.Holder.INSTANCE.error("overwallsdk", "http req fail, body is null");
                    callback.onFail();
                }
            }
        });
    }
}
