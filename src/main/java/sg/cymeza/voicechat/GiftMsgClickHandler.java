package sg.cymeza.voicechat;

/** Receives a click on a gift message's sender or receiver name, with the clicked uid. */
public interface GiftMsgClickHandler extends ConfigMarker {
    void onNicknameClicked(LiveVideoMsg message, int uid);
}
