package sg.cymeza.voicechat;

import sg.dalvadex.live.protocol.payment.PCS_QryUserBackpackRes;

/** Receives the backpack query result: the result code and the response (null on timeout or no reply). */
public interface BackpackListener {
    void onResult(int resCode, PCS_QryUserBackpackRes res);
}
