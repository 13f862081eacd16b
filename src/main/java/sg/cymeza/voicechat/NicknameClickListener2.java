/*
 * Click listener that logs the clicked uid under the holder's log tag, then passes the message and
 * uid to the callback's onNicknameClicked.
 */
package sg.cymeza.voicechat;

import android.view.View;

public final class NicknameClickListener2 implements View.OnClickListener {
    public final EmojiImageViewHolder fragment;
    public final int uid;
    public final ConfigMarker callback;
    public final LiveVideoMsg target;

    public NicknameClickListener2(EmojiImageViewHolder fragment, int uid, ConfigMarker configMarker, LiveVideoMsg liveVideoMsg) {
        this.fragment = fragment;
        this.uid = uid;
        this.callback = configMarker;
        this.target = liveVideoMsg;
    }

    @Override
    public void onClick(View view) {
        String tag = this.fragment.logTag;
        StringBuilder sb = new StringBuilder();
        sb.append("onGiftMsgClick: onNicknameClicked.senderName: uid=");
        GiftLogger.appendAndLog(sb, this.uid, tag);
        ((GiftMsgClickHandler) this.callback).onNicknameClicked(this.target, this.uid);
    }
}
