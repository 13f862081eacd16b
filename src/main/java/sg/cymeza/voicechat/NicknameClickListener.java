package sg.cymeza.voicechat;

import android.view.View;

/** Click on a chat row's avatar: hands the message and the target uid to the room's click handler. */
public final class NicknameClickListener implements View.OnClickListener {
    public final int uid;
    public final ConfigMarker listener;
    public final LiveVideoMsg message;

    public NicknameClickListener(int uid, ConfigMarker listener, LiveVideoMsg message) {
        this.uid = uid;
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        if (listener instanceof GiftMsgClickHandler) {
            ((GiftMsgClickHandler) listener).onNicknameClicked(message, uid);
        }
    }
}
