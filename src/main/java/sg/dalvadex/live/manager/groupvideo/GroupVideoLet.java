/*
 * Asks the server for per-user frame data for a list of uids and hands the outcome to a listener
 * through the main handler. A non-null response passes its result code and frame map, tagged with
 * the caller's room id. A null response reports code 12 and a timeout reports code 13, both with
 * room id 0 and no map.
 */
package sg.dalvadex.live.manager.groupvideo;

import com.yy.iheima.outlets.YYServiceUnboundException;

import java.util.ArrayList;

import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.MainHandler2;
import sg.cymeza.voicechat.SessionManager2;
import sg.cymeza.voicechat.TokenFetchCallback;
import sg.cymeza.voicechat.svcapi.RequestCallback;

public final class GroupVideoLet {
    public GroupVideoLet() {
    }

    /**
     * The uids list should hold Integer values, since the request encodes it with Integer.class.
     * roomId is not written into the request; it is only echoed back to the listener on a non-null
     * response.
     */
    public static void getMultiRoomUserFrame(long roomId, ArrayList uids, final TokenFetchCallback listener) {
        try {
            if (false) {
                throw (YYServiceUnboundException) null;
            }
            PCS_MultiRoomUserFrameReq req = new PCS_MultiRoomUserFrameReq();
            req.appId = 126;
            req.type = 3;
            req.uids = uids;

            SessionManager2.getInstance().sendRequestDefault(req, new RequestCallback<PCS_MultiRoomUserFrameRes>() {
                public void onResponse(final PCS_MultiRoomUserFrameRes response) {
                    LogFacade.info("GroupVideoLet#", "getMultiRoomUserFrame " + response);
                    // Posting through the main handler means the listener is never called directly
                    // from the response path, whatever thread that runs on.
                    MainHandler2.post(new Runnable() {
                        public final void run() {
                            if (response != null) {
                                listener.onAtmosphereResult(response.resCode, roomId, response.frameUrls);
                            } else {
                                listener.onAtmosphereResult(12, 0L, null);
                            }
                        }
                    });
                }

                public void onTimeout() {
                    LogFacade.info("GroupVideoLet#", "getMultiRoomUserFrame onTimeout ");
                    MainHandler2.post(new Runnable() {
                        public final void run() {
                            // Only this timeout path checks the listener for null before calling
                            // it.
                            if (listener != null) {
                                listener.onAtmosphereResult(13, 0L, null);
                            }
                        }
                    });
                }
            });

            LogFacade.info("GroupVideoLet#", "getMultiRoomUserFrame " + req);
        } catch (YYServiceUnboundException ignored) {
        }
    }
}
