package sg.cymeza.voicechat;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import sg.cymeza.voicechat.overwall.config.IHttpLbsConfig;
import sg.cymeza.voicechat.overwall.config.OverwallConfigManager;
import sg.cymeza.voicechat.svcapi.IProtocol;

/**
 * Sends one LBS request over HTTP (channel 2) or HTTPS (channel 3) instead of the TCP link: the
 * request's protocol is encoded as on the link and posted to a random LBS URL of the HTTP LBS
 * config, and the answer's body is decoded into the request's response protocol and handed to the
 * request. Any failure moves the request on to its next channel.
 */
public final class HttpPostTask implements Runnable {
    private static final String TAG = "lorlator-net-lbs";
    private static final MediaType BINARY = MediaType.parse("application/octet-stream");
    private static HttpClient client;

    public final LbsManager owner;
    public final LbsRequest request;
    public final boolean https;

    public HttpPostTask(LbsManager owner, LbsRequest request, boolean https) {
        this.owner = owner;
        this.request = request;
        this.https = https;
    }

    private static synchronized HttpClient client() {
        if (client == null) {
            client = new HttpClient();
        }
        return client;
    }

    @Override
    public final void run() {
        final byte channel = https ? (byte) 3 : (byte) 2;
        IHttpLbsConfig config = OverwallConfigManager.instance().getHttpLbsConfig(AppConfig2.getInstance().platformId);
        String url = https ? config.getRandomHttpsUrl() : config.getRandomHttpUrl();
        if (url == null || url.isEmpty()) {
            LogFacade.error(TAG, "http lbs has no url, https=" + https);
            request.onChannelFailed(channel, true);
            return;
        }
        IProtocol protocol = request.createPrimaryProtocol();
        ByteBuffer encoded = ProtoCodec.encode(protocol.uri(), protocol);
        byte[] payload = new byte[encoded.remaining()];
        encoded.get(payload);
        Request httpRequest = new Request.Builder().url(url).post(RequestBody.create(BINARY, payload)).build();
        LogFacade.info(TAG, "http lbs post " + request.getClass().getSimpleName() + " to " + url);
        client().newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogFacade.warn(TAG, "http lbs post failed: " + e);
                owner.handler.post(() -> request.onChannelFailed(channel, true));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                byte[] data = null;
                try {
                    data = response.isSuccessful() && body != null ? body.bytes() : null;
                } catch (IOException e) {
                    LogFacade.warn(TAG, "http lbs body read failed: " + e);
                } finally {
                    response.close();
                }
                final byte[] result = data;
                owner.handler.post(() -> deliver(channel, result));
            }
        });
    }

    /** Runs on the LBS handler, like the answers that come over the TCP link. */
    final void deliver(byte channel, byte[] data) {
        if (data == null || data.length == 0) {
            LogFacade.warn(TAG, "http lbs got no body");
            request.onChannelFailed(channel, true);
            return;
        }
        try {
            ByteBuffer buffer = ByteBuffer.wrap(data);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            ProtoCodec.skipHeader(buffer);
            IProtocol res = request.createFallbackProtocol();
            res.unmarshall(buffer);
            request.onChannelSucceeded(channel);
            if (!request.handleResponse(res)) {
                LogFacade.warn(TAG, "http lbs answer not handled: " + res.getClass().getSimpleName());
            }
        } catch (Exception e) {
            LogFacade.warn(TAG, "http lbs answer undecodable: " + e);
            request.onChannelFailed(channel, true);
        }
    }
}
