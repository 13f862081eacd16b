package sg.cymeza.voicechat;

/** Receives a click on a gift message's sender or receiver name, with the clicked uid. */
public interface GiftMsgClickHandler extends ConfigMarker {
    void onNicknameClicked(LiveVideoMsg message, int uid);

    /** A long press on a chat line; true when the handler took it (the room's chat panel opens the line's menu). */
    default boolean onMessageLongClicked(LiveVideoMsg message) {
        return false;
    }
}
