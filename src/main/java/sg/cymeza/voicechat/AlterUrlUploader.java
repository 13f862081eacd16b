package sg.cymeza.voicechat;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import sg.cymeza.voicechat.overwall.config.IHttpConfig;
import sg.cymeza.voicechat.overwall.config.OverwallConfigManager;

/**
 * The transports of the anti-ban stat report (AntiBanSender's levels): the linkd prober, a plain
 * HTTP post to the stat url, the overwall HTTP config's alternate host and path (app types 1 and
 * 2), and a domain-fronting client.
 */
public final class AlterUrlUploader {
    public static final int APP_ID = 126;
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    public static final Random RANDOM = new Random();

    public ReservedInterface listener;
    public HttpClient httpClient;
    public HttpClient backupClient;
    public String domain;
    public ArrayList retryUrls;
    public ArrayList cachedUrls;

    public final HttpClient getHttpClient() {
        return httpClient;
    }

    /** A random index below size. */
    public static int pickIndex(int size) {
        return RANDOM.nextInt(size);
    }

    /** Posts the report to the url; any 2xx answer counts as success. */
    public static void sendWithHttp(String url, String message, final SendCallback callback, HttpClient client) {
        if (client == null || TextUtils.isEmpty(url)) {
            callback.onResult(false);
            return;
        }
        post(client, new Request.Builder().url(url), message, null, callback);
    }

    /**
     * Posts the report to the overwall HTTP config of app type mode: its random host and path,
     * with its random user agent and content type. No config or no host fails at once.
     */
    public final void sendWithAlterUrl(String url, int mode, String message, SendCallback callback) {
        IHttpConfig config = OverwallConfigManager.instance().getHttpConfig(APP_ID, mode);
        HttpClient client = httpClient;
        if (config == null || client == null || TextUtils.isEmpty(config.getRandomHost())) {
            NetChanLogger.log("send with alter url " + mode + ": no config for " + url);
            callback.onResult(false);
            return;
        }
        String path = config.getRandomPath();
        String alterUrl = "https://" + config.getRandomHost() + (path == null ? "" : (path.startsWith("/") ? path : "/" + path));
        Request.Builder builder = new Request.Builder().url(alterUrl);
        String userAgent = config.getRandomUserAgent();
        if (!TextUtils.isEmpty(userAgent)) {
            builder.header("User-Agent", userAgent);
        }
        NetChanLogger.log("send with alter url " + mode + ": " + alterUrl);
        post(client, builder, message, config.getRandomContentType(), callback);
    }

    private static void post(HttpClient client, Request.Builder builder, String message, String contentType, final SendCallback callback) {
        MediaType type = TextUtils.isEmpty(contentType) ? JSON : MediaType.parse(contentType);
        Request request;
        try {
            request = builder.post(RequestBody.create(type != null ? type : JSON, message)).build();
        } catch (IllegalArgumentException e) {
            callback.onResult(false);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                NetChanLogger.log("anti-ban stat send failed: " + e);
                callback.onResult(false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean ok = response.isSuccessful();
                response.close();
                callback.onResult(ok);
            }
        });
    }
}
