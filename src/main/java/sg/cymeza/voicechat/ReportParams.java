package sg.cymeza.voicechat;

import android.text.TextUtils;

import java.util.HashMap;

/** The session params that every stats event and info carries: the session id and the event's sequence number. */
public final class ReportParams {

    /** An owner whose reports carry the device params (device id, client ip, AppsFlyer id). */
    public interface Provider {
    }

    private ReportParams() {
    }

    /**
     * The params for one event of the given uri: the current session id when there is one, and
     * the uri's event sequence, advanced first when advanceSeq is set. eventId, when given, goes
     * with them.
     */
    public static HashMap<String, String> buildSessionParams(int uri, String eventId, boolean advanceSeq) {
        HashMap<String, String> params = new HashMap<>();
        String sessionId = SessionUtils.getSessionId();
        if (!TextUtils.isEmpty(sessionId)) {
            params.put("session_id", sessionId);
        }
        int seq = advanceSeq ? SessionUtils.incrementEventSeq(uri) : SessionUtils.getEventSeq(uri);
        params.put("event_seq", String.valueOf(seq));
        if (!TextUtils.isEmpty(eventId)) {
            params.put("event_id", eventId);
        }
        return params;
    }
}
