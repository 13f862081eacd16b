// Part of the stand-in for the app's servers: the common configs and each user's creator center entry.
package sg.cymeza.voicechat.devserver;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.dalvadex.live.manager.bundle.protocal.PCS_QryChargeActivityEntranceReq;
import sg.dalvadex.live.manager.bundle.protocal.PCS_QryChargeActivityEntranceRes;
import sg.dalvadex.live.protocol.PCS_QueryCommonConfigV2Req;
import sg.dalvadex.live.protocol.PCS_QueryCommonConfigV2Res;

/**
 * The common config query (4100125 -> 4100381) answers each asked type the stand-in holds a value
 * for (types it holds none for are left out, as unset); the creator center query (5122845 ->
 * 5123101) answers entry 1 and the user's creator center page for a user that has one, else entry 0;
 * the special package query (5124847 -> 5125103) answers the offer's page while one is held.
 * What it holds is set with {@link #put} and {@link #putCreatorCenter}. Its handlers run under the
 * DevHandlers lock.
 */
public final class DevConfig {
    private static final int CREATOR_CENTER_REQ = 5122845;
    private static final int CREATOR_CENTER_RES = 5123101;

    private final DevHandlers handlers;
    private final Map<Integer, String> configs = new HashMap<>();
    private final Map<Integer, String> creatorCenters = new HashMap<>();
    private String chargeActivityUrl;

    DevConfig(DevHandlers handlers) {
        this.handlers = handlers;
        handlers.register(new PCS_QueryCommonConfigV2Req().uri(), this::onCommonConfig);
        handlers.register(CREATOR_CENTER_REQ, this::onCreatorCenter);
        handlers.register(new PCS_QryChargeActivityEntranceReq().uri(), this::onChargeActivity);
    }

    /** Offers the special package (recharge bundle) with its activity page; null withdraws it. */
    public void putChargeActivity(String url) {
        synchronized (handlers) {
            chargeActivityUrl = url;
        }
    }

    /** Holds a common config value of the type (ConfigType's number). */
    public void put(int type, String value) {
        synchronized (handlers) {
            configs.put(type, value);
        }
    }

    /** Gives the user a creator center page. */
    public void putCreatorCenter(int uid, String url) {
        synchronized (handlers) {
            creatorCenters.put(uid, url);
        }
    }

    private void onCommonConfig(DevLink link, ByteBuffer body) {
        PCS_QueryCommonConfigV2Req req = new PCS_QueryCommonConfigV2Req();
        req.unmarshall(body);
        PCS_QueryCommonConfigV2Res res = new PCS_QueryCommonConfigV2Res();
        res.appId = req.appId;
        res.seqId = req.seqId;
        res.configs = new LinkedHashMap<>();
        for (Integer type : req.reqTypes) {
            if (configs.containsKey(type)) {
                res.configs.put(type, configs.get(type));
            }
        }
        link.send(res.uri(), res);
    }

    private void onCreatorCenter(DevLink link, ByteBuffer body) {
        sendEntry(link, CREATOR_CENTER_RES, body.getInt(), creatorCenters.get(link.uid));
    }

    private void onChargeActivity(DevLink link, ByteBuffer body) {
        sendEntry(link, new PCS_QryChargeActivityEntranceRes().uri(), body.getInt(), chargeActivityUrl);
    }

    /** An entry answer, as both pages' answers go: seq, resCode 0, entry (1 with a page, else 0), the page. */
    private static void sendEntry(DevLink link, int uri, int seq, String url) {
        String page = url == null ? "" : url;
        ByteBuffer out = ByteBuffer.allocate(16 + ProtoCodec.sizeOf(page)).order(ByteOrder.LITTLE_ENDIAN);
        out.putInt(seq).putInt(0).putInt(url == null ? 0 : 1);
        ProtoCodec.writeString(out, page);
        out.flip();
        link.send(uri, new Marshallable() {
            @Override
            public int size() {
                return out.remaining();
            }

            @Override
            public ByteBuffer marshall(ByteBuffer buffer) {
                return buffer.put(out.duplicate());
            }

            @Override
            public void unmarshall(ByteBuffer buffer) {
            }
        });
    }
}
