package sg.cymeza.voicechat;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import sg.cymeza.voicechat.proxy.HttpCallback;

/**
 * The HTTP client the native proxy library sends its own requests through: type 0 is a GET, any
 * other type a POST of data. The callback gets the body and the HTTP status, or null and -1 when
 * the request fails.
 */
public final class WssHelper extends sg.cymeza.voicechat.proxy.HttpClient {
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private final HttpClient client;
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final Map<Integer, Call> calls = new ConcurrentHashMap<>();

    public WssHelper(HttpClient client) {
        this.client = client;
    }

    @Override
    public int send(String url, int type, byte[] data, HashMap<String, String> headers, final HttpCallback cb) {
        final int id = nextId.getAndIncrement();
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        if (type == 0) {
            builder.get();
        } else {
            builder.post(RequestBody.create(OCTET_STREAM, data != null ? data : new byte[0]));
        }
        Call call = client.newCall(builder.build());
        calls.put(id, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                calls.remove(id);
                LogFacade.warn("ProxyLibraryEnsurer", "proxy http request " + id + " failed: " + e);
                if (cb != null) {
                    cb.onRsp(null, -1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                calls.remove(id);
                byte[] body;
                try (ResponseBody responseBody = response.body()) {
                    body = responseBody != null ? responseBody.bytes() : new byte[0];
                } catch (IOException e) {
                    LogFacade.warn("ProxyLibraryEnsurer", "proxy http request " + id + " failed: " + e);
                    if (cb != null) {
                        cb.onRsp(null, -1);
                    }
                    return;
                }
                if (cb != null) {
                    cb.onRsp(body, response.code());
                }
            }
        });
        return id;
    }

    /** No extra client information is kept, so every key reads as empty. */
    @Override
    public String info(String key) {
        return "";
    }

    /** Cancels the requests still running. */
    @Override
    public void close() {
        for (Call call : calls.values()) {
            call.cancel();
        }
        calls.clear();
    }
}
