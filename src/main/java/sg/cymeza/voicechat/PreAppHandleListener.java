/*
 * When the result is 0 or more, saves the message's official uid and message id as the last
 * handled message; -1 or any lower result leaves the saved id unchanged.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.imchat.officialmsg.OfficialMsgManager;
import sg.dalvadex.live.imchat.officialmsg.protocol.PCS_OfficialMsg;

public final class PreAppHandleListener implements IntResultListener {
    public final OfficialMsgManager manager;
    public final PCS_OfficialMsg msg;

    public PreAppHandleListener(OfficialMsgManager officialMsgManager, PCS_OfficialMsg pCS_OfficialMsg) {
        this.manager = officialMsgManager;
        this.msg = pCS_OfficialMsg;
    }

    @Override
    public final void onResult(int n) {
        if (n > -1) {
            OfficialMsgManager.saveLastMsgId(this.msg.officialUid, this.msg.msgId);
        }
    }
}
