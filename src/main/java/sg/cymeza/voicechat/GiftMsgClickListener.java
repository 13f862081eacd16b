package sg.cymeza.voicechat;

import android.view.View;

/**
 * Click handler for a gift message's sender avatar. It logs the uid, then passes the message and
 * uid to the listener.
 */
public final class GiftMsgClickListener implements View.OnClickListener {
    public final EmojiImageViewHolder holder;
    public final int uid;
    public final ConfigMarker listener;
    public final LiveVideoMsg message;

    public GiftMsgClickListener(EmojiImageViewHolder holder, int uid, ConfigMarker listener, LiveVideoMsg message) {
        this.holder = holder;
        this.uid = uid;
        this.listener = listener;
        this.message = message;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String logTag = this.holder.logTag;
        StringBuilder sb = new StringBuilder("onGiftMsgClick: onNicknameClicked.senderAvatar: uid=");
        int uid = this.uid;
        // The uid is logged under the holder's tag first. The listener must be a
        // GiftMsgClickHandler, or the cast throws ClassCastException.
        GiftLogger.appendUid(sb, uid, logTag);
        ((GiftMsgClickHandler) this.listener).onNicknameClicked(this.message, uid);
    }
}
