package sg.cymeza.voicechat;

/** User info of the live room's broadcaster, held by the room state. */
public class LiveUserInfo {
}
