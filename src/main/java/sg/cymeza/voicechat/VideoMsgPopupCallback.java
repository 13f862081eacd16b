package sg.cymeza.voicechat;

import android.view.View;

import sg.ixvalin.sdk.message.datatype.ImMessage;

/** The long-press menu action of a video bubble: the video message is removed from the chat. */
public final class VideoMsgPopupCallback implements MultiMediaLongClickHelper.PopupListener {
    public final View container;
    public final ImMessage message;

    public VideoMsgPopupCallback(View container, ImMessage message) {
        this.container = container;
        this.message = message;
    }

    @Override
    public void onPopupAction() {
        MessageSdk.handleLongClick(this.message);
    }
}
