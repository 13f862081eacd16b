package sg.cymeza.voicechat;

import android.view.View;
import android.widget.TextView;

/** View binding for layout jj, the long-press menu of a chat message: reply, mute, kick and report. */
public final class ChatMsgLongClickBinding implements ViewBinding3 {
    public final View rootView;
    public final TextView reply;
    public final TextView muteChat;
    public final TextView kickLive;
    public final TextView reportMsg;

    public ChatMsgLongClickBinding(View rootView, TextView reply, TextView muteChat, TextView kickLive, TextView reportMsg) {
        this.rootView = rootView;
        this.reply = reply;
        this.muteChat = muteChat;
        this.kickLive = kickLive;
        this.reportMsg = reportMsg;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ChatMsgLongClickBinding bind(View root) {
        TextView reply = BindingViews.require(R.id.tv_reply, root);
        TextView muteChat = BindingViews.require(R.id.tv_mute_chat, root);
        TextView kickLive = BindingViews.require(R.id.tv_kick_live, root);
        TextView reportMsg = BindingViews.require(R.id.tv_report_msg, root);
        return new ChatMsgLongClickBinding(root, reply, muteChat, kickLive, reportMsg);
    }
}
