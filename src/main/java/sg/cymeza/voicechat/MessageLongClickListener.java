package sg.cymeza.voicechat;

import android.view.View;

/** Long press on a chat row's text: hands the message to the room's click handler, which opens the line's menu. */
public final class MessageLongClickListener implements View.OnLongClickListener {
    public final NormalMessageViewHolder holder;
    public final LiveVideoMsg message;
    public final ConfigMarker listener;

    public MessageLongClickListener(NormalMessageViewHolder holder, LiveVideoMsg message, ConfigMarker listener) {
        this.holder = holder;
        this.message = message;
        this.listener = listener;
    }

    @Override
    public boolean onLongClick(View view) {
        return listener instanceof GiftMsgClickHandler && ((GiftMsgClickHandler) listener).onMessageLongClicked(message);
    }
}
