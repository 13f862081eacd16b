// Part of the stand-in for the app's LBS and linkd servers: each user's own profile, as the profile editor saves it, and the user's tools.
package sg.cymeza.voicechat.devserver;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import com.yy.sdk.protocol.userinfo.AppUserInfoMap;
import com.yy.sdk.protocol.userinfo.PCS_AppGetUserInfoReq;
import com.yy.sdk.protocol.userinfo.PCS_AppGetUserInfoRes;
import com.yy.sdk.protocol.userinfo.PCS_AppUpdateUserInfo;
import com.yy.sdk.protocol.userinfo.PCS_AppUpdateUserInfoRes;
import sg.dalvadex.live.fame.protocol.PCS_QryUserToolAdditionInfoReq;
import sg.dalvadex.live.fame.protocol.PCS_QryUserToolAdditionInfoRes;

/**
 * The profile fields that users saved: the update PCS_AppUpdateUserInfo 518173 stores the sender's
 * fields (nick_name, data2 with the gender, data4 with the bio, ...) over the earlier ones and is
 * answered with 518429 (opRes 0, the profile's version); the user info query 518685 of DevHandlers is
 * answered here instead, with the stand-in's name of each known user (the phone number) and then the
 * fields that user saved. The tool query 292845 (a personal page's) is answered with 293101: the
 * stand-in gives no user tools, so each list is empty. Its handlers run under the DevHandlers lock.
 */
public final class DevProfile {
    private static final int OK = 200;
    private static final Map<DevHandlers, DevProfile> OF = new WeakHashMap<>();

    private final DevHandlers server;
    private final Map<Integer, Map<String, String>> saved = new HashMap<>();
    private final Map<Integer, Integer> versions = new HashMap<>();

    DevProfile(DevHandlers server) {
        this.server = server;
        server.register(PCS_AppUpdateUserInfo.URI, this::onUpdate);
        server.register(PCS_AppGetUserInfoReq.URI, this::onGetUserInfo);
        server.register(new PCS_QryUserToolAdditionInfoReq().uri(), this::onGetUserTools);
        synchronized (OF) {
            OF.put(server, this);
        }
    }

    /** The profile part of the running stand-in. */
    public static DevProfile of(DevServer devServer) {
        synchronized (OF) {
            return OF.get(devServer.handlers);
        }
    }

    /** The user's fields as the stand-in answers them (its name, then what the user saved). */
    public Map<String, String> infoOf(int uid) {
        synchronized (server) {
            return fieldsOf(uid);
        }
    }

    private Map<String, String> fieldsOf(int uid) {
        Map<String, String> info = new HashMap<>();
        info.put("uid", String.valueOf(uid));
        info.put("nick_name", server.nameOf(uid));
        info.putAll(saved.getOrDefault(uid, new HashMap<>()));
        return info;
    }

    private void onUpdate(DevLink link, ByteBuffer body) {
        PCS_AppUpdateUserInfo req = new PCS_AppUpdateUserInfo();
        req.unmarshall(body);
        if (link.uid == 0) {
            return;
        }
        saved.computeIfAbsent(link.uid, k -> new HashMap<>()).putAll(req.uinfos);
        PCS_AppUpdateUserInfoRes res = new PCS_AppUpdateUserInfoRes();
        res.appId = req.appId;
        res.uid = link.uid;
        res.seqId = req.seqId;
        res.version = versions.merge(link.uid, 1, Integer::sum);
        res.opRes = 0;
        link.send(PCS_AppUpdateUserInfoRes.URI, res);
    }

    /** The infos of the asked users that the stand-in knows; unknown uids are left out. */
    private void onGetUserInfo(DevLink link, ByteBuffer body) {
        PCS_AppGetUserInfoReq req = new PCS_AppGetUserInfoReq();
        req.unmarshall(body);
        if (link.uid == 0) {
            return;
        }
        PCS_AppGetUserInfoRes res = new PCS_AppGetUserInfoRes();
        res.myUid = req.myUid;
        res.appId = req.appId;
        res.seqId = req.seqId;
        for (Integer uid : req.uids) {
            if (server.isUser(uid)) {
                AppUserInfoMap info = new AppUserInfoMap();
                info.infos.putAll(fieldsOf(uid));
                res.userInfos.put(uid, info);
            }
        }
        res.resCode = OK;
        link.send(PCS_AppGetUserInfoRes.URI, res);
    }

    /** The asked user's tools: none, as the stand-in holds no tools for any user. */
    private void onGetUserTools(DevLink link, ByteBuffer body) {
        PCS_QryUserToolAdditionInfoReq req = new PCS_QryUserToolAdditionInfoReq();
        req.unmarshall(body);
        if (link.uid == 0) {
            return;
        }
        PCS_QryUserToolAdditionInfoRes res = new PCS_QryUserToolAdditionInfoRes();
        res.setSeq(req.seq());
        link.send(res.uri(), res);
    }
}
