package sg.cymeza.voicechat;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/** The app's shared HTTP clients, a synchronous POST, image file upload, and small HTTP helpers. */
public final class HttpUtil {
    private static final String TAG = "HttpUtil";

    public static final byte[] EMPTY_BYTE_ARRAY = new byte[0];
    public static final Charset defaultCharset = StandardCharsets.UTF_8;
    public static final MediaType JPEG_MEDIA_TYPE = MediaType.parse("image/jpeg");
    public static final Comparator<String> NATURAL_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            return a.compareTo(b);
        }
    };

    private static volatile HttpClient baseClient;
    private static volatile HttpClient customClient;
    private static volatile HttpClient shortTimeoutClient;

    private HttpUtil() {
    }

    /** The shared client: 15 s to connect, 30 s to read or write. */
    public static HttpClient baseClient() {
        HttpClient client = baseClient;
        if (client == null) {
            synchronized (HttpUtil.class) {
                client = baseClient;
                if (client == null) {
                    client = new HttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .build();
                    baseClient = client;
                }
            }
        }
        return client;
    }

    /** A client of its own settings that shares the base client's connections and threads. */
    public static HttpClient createBaseClient() {
        return baseClient().newBuilder().build();
    }

    public static HttpClient getDefaultClient() {
        return baseClient();
    }

    /** The client for config requests: 10 s for each phase. */
    public static HttpClient getCustomClient() {
        HttpClient client = customClient;
        if (client == null) {
            synchronized (HttpUtil.class) {
                client = customClient;
                if (client == null) {
                    client = withTimeouts(10);
                    customClient = client;
                }
            }
        }
        return client;
    }

    /** A client that gives up after 5 s in each phase. */
    public static HttpClient getShortTimeoutClient() {
        HttpClient client = shortTimeoutClient;
        if (client == null) {
            synchronized (HttpUtil.class) {
                client = shortTimeoutClient;
                if (client == null) {
                    client = withTimeouts(5);
                    shortTimeoutClient = client;
                }
            }
        }
        return client;
    }

    private static HttpClient withTimeouts(int seconds) {
        return baseClient().newBuilder()
                .connectTimeout(seconds, TimeUnit.SECONDS)
                .readTimeout(seconds, TimeUnit.SECONDS)
                .writeTimeout(seconds, TimeUnit.SECONDS)
                .build();
    }

    /** POSTs the body with the given headers and waits for the response; the caller closes it. */
    public static Response postSync(HttpClient client, String url, RequestBody body, Map<String, String> headers)
            throws IOException {
        Request.Builder builder = new Request.Builder().url(url).post(body);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        return client.newCall(builder.build()).execute();
    }

    /**
     * Uploads the file as the "file" part of a multipart POST, reporting progress and the result to the
     * handler. A failed attempt is retried up to retryTimes more times; failFast uses the short-timeout client.
     */
    public static void uploadImageFile(String url, File file, MediaType mediaType, CallbackHandler2 handler,
            int retryTimes, boolean failFast, String tag) {
        HttpClient client = failFast ? getShortTimeoutClient() : baseClient();
        RequestBody fileBody = new ProgressRequestBody(RequestBody.create(mediaType, file), handler);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        Request request = new Request.Builder().url(url).post(body).tag(tag).build();
        enqueueUpload(client, request, handler, Math.max(0, retryTimes));
    }

    private static void enqueueUpload(final HttpClient client, final Request request, final CallbackHandler2 handler,
            final int retriesLeft) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (retriesLeft > 0 && !call.isCanceled()) {
                    YYLog.warn(TAG, "upload failed, retrying: " + e);
                    enqueueUpload(client, request, handler, retriesLeft - 1);
                } else if (handler != null) {
                    handler.onFailure(-1, e.toString(), e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text;
                try {
                    ResponseBody responseBody = response.body();
                    text = responseBody != null ? responseBody.string() : "";
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                if (handler == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    handler.onSuccess(response.code(), text);
                } else if (retriesLeft > 0) {
                    enqueueUpload(client, request, handler, retriesLeft - 1);
                } else {
                    handler.onFailure(response.code(), text, new IOException("HTTP " + response.code()));
                }
            }
        });
    }

    /** The elements of first that also occur in second, in first's order, compared with the comparator. */
    public static String[] intersect(Comparator<? super String> comparator, String[] first, String[] second) {
        List<String> result = new ArrayList<>();
        for (String a : first) {
            for (String b : second) {
                if (comparator.compare(a, b) == 0) {
                    result.add(a);
                    break;
                }
            }
        }
        return result.toArray(new String[0]);
    }

    private static final class ProgressRequestBody extends RequestBody {
        private final RequestBody delegate;
        private final CallbackHandler2 handler;

        ProgressRequestBody(RequestBody delegate, CallbackHandler2 handler) {
            this.delegate = delegate;
            this.handler = handler;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    if (handler != null) {
                        handler.onProgress((int) written, (int) total);
                    }
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }
}
