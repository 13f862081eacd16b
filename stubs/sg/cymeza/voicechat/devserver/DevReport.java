// Part of the stand-in for the app's LBS and linkd servers, which can't be had: report reasons, the reports users send, and logouts.
package sg.cymeza.voicechat.devserver;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.sdk.network.proto.linkd.PCS_Logout;
import sg.cymeza.voicechat.sdk.network.proto.linkd.PCS_LogoutRes;
import sg.dalvadex.live.impeach.proto.ImpeachReason;
import sg.dalvadex.live.impeach.proto.PCS_GetImpeachConfigReq;
import sg.dalvadex.live.impeach.proto.PCS_GetImpeachConfigRes;
import sg.dalvadex.live.user.protocol.ImpeachExtraMsg;
import sg.dalvadex.live.user.protocol.PCS_ImpeachReq;
import sg.dalvadex.live.user.protocol.PCS_ImpeachRes;

/**
 * The report config (4132381 -> 4132637) gives the reasons added to each scene with addReason
 * (1 live room, 2 post, 3 comment, 4 profile, 5 personal IM, 6 eye match). A report (694813) of a
 * reason that the config holds for its content type, or of one that the user card's own dialog
 * offers (64 chat, 4 head image, 256 other), is kept (reporter, reported uid from its extra
 * message 1, reason, and the chat context of its extra message 15) and answered 695069 with
 * result 0, any other with result 3 (no such reason).
 * A logout (4887) ends the sender's linkd session here and is answered 5143. Its handlers run under
 * the DevHandlers lock.
 */
public final class DevReport {
    private static final Map<DevHandlers, DevReport> BY_SERVER = new WeakHashMap<>();
    private static final byte RESULT_ERROR_REASON = 3;
    private static final int EXTRA_REPORTED_UID = 1;
    private static final int EXTRA_CHAT_CONTEXT = 15;
    private static final Set<Integer> USER_CARD_REASONS = Set.of(64, 4, 256);

    private final DevHandlers server;
    private final Map<Integer, List<ImpeachReason>> reasons = new HashMap<>();
    /** reporter -> "reported uid:reason" of each report kept. */
    private final Map<Integer, List<String>> reports = new HashMap<>();
    /** reporter -> "reported uid:chat context JSON" of each report kept that carried one. */
    private final Map<Integer, List<String>> chatContexts = new HashMap<>();
    private final Set<Integer> loggedOut = new HashSet<>();

    DevReport(DevHandlers server) {
        this.server = server;
        server.register(new PCS_GetImpeachConfigReq().uri(), this::onConfig);
        server.register(PCS_ImpeachReq.URI, this::onReport);
        server.register(PCS_Logout.URI, this::onLogout);
        synchronized (BY_SERVER) {
            BY_SERVER.put(server, this);
        }
    }

    public static DevReport of(DevServer server) {
        synchronized (BY_SERVER) {
            return BY_SERVER.get(server.handlers);
        }
    }

    /** Adds a reason to a scene of the report config. */
    public void addReason(int scene, String name, int contentType, int reason) {
        ImpeachReason item = new ImpeachReason();
        item.setName(name);
        item.setImpeachContentType(contentType);
        item.setImpeachReason(reason);
        synchronized (server) {
            reasons.computeIfAbsent(scene, k -> new ArrayList<>()).add(item);
        }
    }

    /** The reasons of the reports that reporter made of the user, in order. */
    public List<Integer> reasonsReported(int reporter, int reported) {
        List<Integer> out = new ArrayList<>();
        synchronized (server) {
            for (String report : reports.getOrDefault(reporter, new ArrayList<>())) {
                String[] parts = report.split(":");
                if (parts[0].equals(String.valueOf(reported))) {
                    out.add(Integer.parseInt(parts[1]));
                }
            }
        }
        return out;
    }

    /** The chat contexts (the JSON of the lines around the reported one) of the reports that reporter made of the user, in order. */
    public List<String> chatContextsReported(int reporter, int reported) {
        List<String> out = new ArrayList<>();
        synchronized (server) {
            for (String report : chatContexts.getOrDefault(reporter, new ArrayList<>())) {
                if (report.startsWith(reported + ":")) {
                    out.add(report.substring(report.indexOf(':') + 1));
                }
            }
        }
        return out;
    }

    /** Whether the user sent a logout. */
    public boolean loggedOut(int uid) {
        synchronized (server) {
            return loggedOut.contains(uid);
        }
    }

    private List<ImpeachReason> scene(int scene) {
        return reasons.getOrDefault(scene, new ArrayList<>());
    }

    private void onConfig(DevLink link, ByteBuffer body) {
        PCS_GetImpeachConfigReq req = new PCS_GetImpeachConfigReq();
        req.unmarshall(body);
        PCS_GetImpeachConfigRes res = new PCS_GetImpeachConfigRes();
        res.setSeqId(req.getSeqId());
        res.getLiveSceneConf().getReasons().addAll(scene(1));
        res.getTiebaPostSceneConf().getReasons().addAll(scene(2));
        res.getTiebaCommentSceneConf().getReasons().addAll(scene(3));
        res.getMeSceneConf().getReasons().addAll(scene(4));
        res.getPersonalImSceneConf().getReasons().addAll(scene(5));
        res.getEyeMatchSceneConf().getReasons().addAll(scene(6));
        link.send(res.uri(), res);
    }

    private void onReport(DevLink link, ByteBuffer body) {
        PCS_ImpeachReq req = new PCS_ImpeachReq();
        req.unmarshall(body);
        if (link.uid == 0) {
            return;
        }
        String reported = "";
        String chat = null;
        for (ImpeachExtraMsg extra : req.extraMsg) {
            if (extra.type == EXTRA_REPORTED_UID) {
                reported = extra.content;
            } else if (extra.type == EXTRA_CHAT_CONTEXT && extra.content != null) {
                chat = new String(Base64.getDecoder().decode(extra.content), StandardCharsets.UTF_8);
            }
        }
        boolean known = USER_CARD_REASONS.contains(req.reason);
        for (List<ImpeachReason> list : reasons.values()) {
            for (ImpeachReason reason : list) {
                known |= reason.getImpeachReason() == req.reason && reason.getImpeachContentType() == req.type;
            }
        }
        if (known) {
            reports.computeIfAbsent(link.uid, k -> new ArrayList<>()).add(reported + ":" + req.reason);
            if (chat != null) {
                chatContexts.computeIfAbsent(link.uid, k -> new ArrayList<>()).add(reported + ":" + chat);
            }
        }
        link.send(PCS_ImpeachRes.URI, new Answer(req.seqId, known ? 0 : RESULT_ERROR_REASON, true));
    }

    private void onLogout(DevLink link, ByteBuffer body) {
        int uid = body.getInt();
        if (link.uid == 0 || uid != link.uid) {
            return;
        }
        loggedOut.add(uid);
        link.send(PCS_LogoutRes.URI, new Answer(uid, 0, false));
    }

    /** PCS_ImpeachRes (seq, result, empty reserve) or PCS_LogoutRes (uid, result), as the app reads them. */
    private static final class Answer implements Marshallable {
        private final int first;
        private final byte result;
        private final boolean reserve;

        Answer(int first, int result, boolean reserve) {
            this.first = first;
            this.result = (byte) result;
            this.reserve = reserve;
        }

        @Override
        public ByteBuffer marshall(ByteBuffer out) {
            out.putInt(first);
            out.put(result);
            if (reserve) {
                ProtoCodec.writeMap(out, new HashMap<String, String>(), String.class);
            }
            return out;
        }

        @Override
        public int size() {
            return 5 + (reserve ? ProtoCodec.calcMapSize(new HashMap<String, String>()) : 0);
        }

        @Override
        public void unmarshall(ByteBuffer in) {
            throw new UnsupportedOperationException();
        }
    }
}
