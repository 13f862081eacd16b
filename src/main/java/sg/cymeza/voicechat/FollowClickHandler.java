package sg.cymeza.voicechat;

/** Receives a click on a chat message's follow-the-owner text, with the message's uid. */
public interface FollowClickHandler extends ConfigMarker {
    void onFollowClick(LiveVideoMsg message, int uid);
}
