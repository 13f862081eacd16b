/*
 * Sends one HTTP request, described by this object's public fields, through OutLetUtil.request and
 * then serves the response body as an InputStream. Callers set url, method, requestHeaders,
 * requestBody and, optionally, responseListener, and then call sendRequest. A 200 response with a
 * body is stored in responseBody and passed to onSuccess. Other outcomes reach onError with a
 * numeric code. All read methods go through read(byte[], int, int), which delegates to
 * responseBody and throws while that field is still null.
 */
package sg.dalvadex.live.web.nimbus.antiblocking;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.sdk.network.proto.https.PCS_HttpsReqV2;
import sg.cymeza.voicechat.sdk.network.proto.https.PCS_HttpsResV2;
import sg.dalvadex.live.common.base.callback.RequestAssignCallback;
import sg.dalvadex.live.outLet.OutLetUtil;

public final class WebLinkdResInputStream extends InputStream {
    public ResponseListener responseListener;
    public InputStream responseBody;
    public String url;
    public String method;
    public byte[] requestBody;
    public Map<String, String> requestHeaders;

    public interface ResponseListener {
        void onSuccess(final HashMap<String, String> headers, final InputStream is);
        void onError(final int code);
    }

    /**
     * Headers are copied one entry at a time into the request's own header map. A null
     * requestHeaders map adds none.
     */
    public static void sendRequest(final WebLinkdResInputStream stream) {
        PCS_HttpsReqV2 req = new PCS_HttpsReqV2();
        req.url = stream.url;
        if (stream.requestHeaders != null) {
            for (Map.Entry<String, String> entry : stream.requestHeaders.entrySet()) {
                req.headers.put(entry.getKey(), entry.getValue());
            }
        }
        req.method = stream.method;
        req.body = stream.requestBody;

        RequestAssignCallback<PCS_HttpsResV2> callback = new RequestAssignCallback<PCS_HttpsResV2>() {
            @Override
            public void onAssignResponse(final PCS_HttpsResV2 response) {
                // 10001 is the default, used for a null response or a null body. It becomes 10002
                // only for a non-200 status that has a body. The timeout path reports 10000
                // instead.
                int errorCode = 10001;
                if (response != null) {
                    int status_code = response.status_code;
                    HashMap<String, String> headers = response.headers;
                    byte[] body = response.body;
                    if (body != null) {
                        // Success needs both status 200 and a non-null body. The body is wrapped
                        // in a ByteArrayInputStream so that later read calls on this stream return
                        // its bytes.
                        if (status_code == 200) {
                            LogFacade.debug("LinkdResInputStream", "http req success");
                            stream.responseBody = new ByteArrayInputStream(body);
                            if (stream.responseListener != null) {
                                stream.responseListener.onSuccess(headers, stream.responseBody);
                            }
                            // Returning here skips the shared onError call at the end of the
                            // method.
                            return;
                        } else {
                            LogFacade.debug("LinkdResInputStream", "http req get error http code");
                            if (stream.responseListener == null) {
                                return;
                            }
                            errorCode = 10002;
                        }
                    } else {
                        LogFacade.debug("LinkdResInputStream", "http req get empty body");
                        if (stream.responseListener == null) {
                            return;
                        }
                    }
                } else {
                    if (stream.responseListener == null) {
                        return;
                    }
                }
                // This is reached only when a listener is set. For example, status 404 with a body
                // gives 10002, and a null body gives 10001.
                stream.responseListener.onError(errorCode);
            }

            @Override
            public void onAssignTimeout() {
                LogFacade.debug("LinkdResInputStream", "http req test timeout");
                if (stream.responseListener != null) {
                    stream.responseListener.onError(10000);
                }
            }
        };
        OutLetUtil.request(req, callback);
    }

    @Override
    public final int read() throws IOException {
        byte[] b = new byte[1];
        int result = this.read(b, 0, 1);
        // The mask maps the byte to 0..255, so a 0xFF byte returns 255 and is not mistaken for the
        // end-of-stream value -1.
        return result != -1 ? b[0] & 0xFF : -1;
    }

    @Override
    public final int read(byte[] b) throws IOException {
        return this.read(b, 0, b.length);
    }

    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        if (this.responseBody == null) {
            // unexpected error happens
            throw new NullPointerException("resBody null");
        }
        return this.responseBody.read(b, off, len);
    }
}
