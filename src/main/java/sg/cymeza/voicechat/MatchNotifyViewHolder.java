/*
 * Room view holder whose bind only logs the message's type and text; it does not touch notifyView.
 */
package sg.cymeza.voicechat;

import android.view.View;

public final class MatchNotifyViewHolder extends BaseRoomViewHolder {
    public View notifyView;

    public MatchNotifyViewHolder(View v) {
        super(v);
    }

    @Override
    public final void bind(ConfigMarker marker, LiveVideoMsg msg) {
        // A null message logs an empty string.
        String orSet = msg == null ? "" : "type = " + msg.type + " msg = " + msg.msg;
        LogFacade.info("BaseChatViewHolder -> MatchNotifyViewHolder", orSet);
    }
}
