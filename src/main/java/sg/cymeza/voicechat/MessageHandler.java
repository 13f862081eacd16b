package sg.cymeza.voicechat;

import sg.dalvadex.live.imchat.datatypes.BGVideoMessage;
import sg.ixvalin.sdk.message.datatype.ImMessage;

/** Model of the video and picture viewer: converts messages and shows a video message. */
public interface MessageHandler {
    Subscription convertMessage(ImMessage imMessage);

    void showVideoMessage(BGVideoMessage videoMessage, String path);
}
