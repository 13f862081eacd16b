package sg.cymeza.voicechat;

import java.io.IOException;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.Response;

/** Sends the settings requests through the app's shared HTTP client. */
public final class RequestServiceImpl {
    public Response post(String url, RequestBody body, Map<String, String> headers) throws IOException {
        return HttpUtil.postSync(HttpUtil.getCustomClient(), url, body, headers);
    }
}
