/*
 * Binder service that builds room protocol requests, sends them through ClientInfoRequester and
 * passes the replies to remote listeners. pullChatRoomUsers copies its paging arguments into a
 * request and, on reply, reads the VIP and visitor list sizes out of the reply's string map before
 * calling onUsersPulled; a timeout only calls notifyComplete. pullTabEntranceList fills a tab
 * request with location, language and country, leaves reply handling to PullTabListCallback, and
 * after sending records the request's seqId with an uptime stamp in pendingRequests under that
 * map's own lock.
 */
package sg.dalvadex.live.manager;

import android.content.Context;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;

import com.yy.sdk.protocol.chatroom.PCS_GetTabListEntranceV2;

import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.ClientInfoRequester;
import sg.cymeza.voicechat.CommonUtils;
import sg.cymeza.voicechat.CountryCodeUtil;
import sg.cymeza.voicechat.IPullRoomInfoManager;
import sg.cymeza.voicechat.IntParser;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.AppContextHolder;
import sg.cymeza.voicechat.ParseUtils;
import sg.cymeza.voicechat.PullChatRoomUsersListener;
import sg.cymeza.voicechat.PullTabEntranceListListener;
import sg.cymeza.voicechat.YYConfigImpl;
import sg.cymeza.voicechat.YYLog;
import sg.cymeza.voicechat.svcapi.RequestCallback;
import sg.dalvadex.live.protocol.data.PCS_PullChatRoomUsersReq;
import sg.dalvadex.live.protocol.data.PCS_PullChatRoomUsersRes;
import sg.dalvadex.live.protocol.data.PullUserInfo;

public final class PullRoomInfoManager extends IPullRoomInfoManager.PullRoomInfoManagerStub {

    public final static int DEFAULT_ID = 0;
    public final Context context;
    public final ClientInfoRequester requestSender;
    /**
     * Keyed by request seqId; each value pairs the constant 131 with SystemClock.uptimeMillis at
     * send time. Every access shown is synchronized on the map itself.
     */
    public final SparseArray<Pair<Integer, Long>> pendingRequests;
    public final YYConfigImpl userSession;

    public PullRoomInfoManager(Context context, YYConfigImpl userSession, ClientInfoRequester requestSender) {
        this.context = context;
        this.pendingRequests = new SparseArray<>();
        this.userSession = userSession;
        this.requestSender = requestSender;
        // Registering the descriptor lets queryLocalInterface return this object for callers in
        // the same process instead of a proxy.
        attachInterface(this, "sg.dalvadex.live.aidl.IPullRoomInfoManager");
    }

    @Override
    public final void pullChatRoomUsers(int uid, long roomId, int contribution, long timestamp, int level, int ident, int number, int lastUserBeanGrade, int lastUserId, int lastUserNobilityType, int reserved, String listType, boolean withAp, final PullChatRoomUsersListener listener) {
        LogFacade.debug("PullRoomInfoManager", "pullChatRoomUsers");
        final PCS_PullChatRoomUsersReq req = new PCS_PullChatRoomUsersReq();
        req.uid = uid;
        req.roomId = roomId;
        req.contribution = contribution;
        req.timestamp = timestamp;
        req.number = number;
        req.ident = ident;
        req.level = level;
        // The request version is fixed at 9 whatever the caller passes.
        req.version = 9;
        req.lastUserBeanGrade = lastUserBeanGrade;
        req.lastUserId = lastUserId;
        YYLog.info("PullRoomInfoManager", "pullChatRoomUsers lastUserNobilityType=" + lastUserNobilityType + " level=" + level);
        // listType is always sent in others; the "ap" flag is added only when withAp is true, and
        // is otherwise absent rather than "0".
        req.others.put("listType", listType);
        if (withAp) {
            req.others.put("ap", "1");
        }
        this.requestSender.send(req, new RequestCallback<PCS_PullChatRoomUsersRes>() {
            @Override
            public void onResponse(PCS_PullChatRoomUsersRes res) {
                LogFacade.info("PullRoomInfoManager",
                        "handlePullChatRoomUsersRes, gift_member seqId:" + res.seqId + " users.size:" + res.users.size()
                        + " isEnd:" + (int) res.isEnd + " opRes:" + (int) res.opRes + " res.total:" + res.total
                        + "other:" + res.others);
                // thirdUsers is logged only when non-empty, so the log stays short for ordinary
                // replies.
                if (!CommonUtils.isEmpty(res.thirdUsers)) {
                    LogFacade.info("PullRoomInfoManager", "handlePullChatRoomUsersRes, thirdUsers:" + res.thirdUsers.toString());
                }
                // With a null listener the reply is only logged.
                if (listener != null) {
                    ArrayList<PullUserInfo> users = res.users;
                    List<String> thirdUsers = res.thirdUsers;
                    byte isEnd = res.isEnd;
                    byte opRes = res.opRes;
                    int total = res.total;
                    int vipListSize;
                    // A missing or empty vipListSize gives 0 without parsing, and any exception
                    // while parsing also falls back to 0.
                    try {
                        String vipSize = res.others.get("vipListSize");
                        if (!TextUtils.isEmpty(vipSize)) {
                            vipListSize = ParseUtils.toInt(0, vipSize);
                        } else {
                            vipListSize = 0;
                        }
                    } catch (Exception e) {
                        vipListSize = 0;
                    }
                    try {
                        // visitorListSize is parsed inline with 0 as the first argument; a
                        // RemoteException from a dead listener is swallowed.
                        listener.onUsersPulled(users, thirdUsers, isEnd, opRes, total, vipListSize,
                                ParseUtils.toInt(0, res.others.get("visitorListSize")));
                    } catch (RemoteException e) {
                    }
                }
            }

            @Override
            public void onTimeout() {
                // A timeout delivers no user data; the listener only learns that the pull has
                // ended.
                LogFacade.warn("PullRoomInfoManager", "pullChatRoomUsers onTimeout, seqId:" + req.seqId);
                if (listener != null) {
                    try {
                        listener.notifyComplete();
                    } catch (RemoteException e) {
                    }
                }

            }
        });
    }

    @Override
    public final void pullTabEntranceList(int listType, int count, PullTabEntranceListListener listener) {
        LogFacade.debug("PullRoomInfoManager", "pullTabList");
        // the static protocol version is restored once the request is built
        int version = PCS_GetTabListEntranceV2.version;
        PCS_GetTabListEntranceV2 req = new PCS_GetTabListEntranceV2();
        // appId 126 and flag 1 are sent unchanged on every tab request.
        req.appId = 126;
        req.fromUid = this.userSession.getUid();
        req.flag = 1;
        req.type = listType;
        req.count = count;
        PCS_GetTabListEntranceV2.version = version;
        // The reserve map carries user location, locale string, resolved country code and a fixed
        // client version "20".
        req.reserve.put("user_loc", IntParser.getUserLocation(this.context));
        req.reserve.put("lang", IntParser.getLocale(this.context).toString());
        req.reserve.put("country", CountryCodeUtil.resolveCountryCode(AppContextHolder.getContext(), true));
        req.reserve.put("clientVersion", "20");
        this.requestSender.send(req, new PullTabListCallback(this, listener));
        // The map is also reachable from other threads, so every write takes its lock.
        synchronized (this.pendingRequests) {
            this.pendingRequests.put(req.seqId, new Pair(Integer.valueOf(131), Long.valueOf(SystemClock.uptimeMillis())));
        }
    }
}
