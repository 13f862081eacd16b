package sg.cymeza.voicechat;

import android.view.View;

/** Click on a chat row's nickname: hands the message and the target uid to the room's click handler. */
public final class ProfileClickListener implements View.OnClickListener {
    public final int uid;
    public final ConfigMarker listener;
    public final LiveVideoMsg message;

    public ProfileClickListener(int uid, ConfigMarker listener, LiveVideoMsg message) {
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
