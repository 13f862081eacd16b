/*
 * Runnable that regenerates a video message's content text and path text, then updates the message
 * in MessageSdk and dispatches it.
 */
package sg.cymeza.voicechat;

import sg.ixvalin.sdk.message.datatype.ImVideoMessage;
import sg.dalvadex.live.imchat.datatypes.BGVideoMessage;

public final class VideoMessageRunnable implements Runnable {
    public final BGVideoMessage message;

    public VideoMessageRunnable(BGVideoMessage videoMessage) {
        this.message = videoMessage;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ImVideoMessage videoMessageInstance = this.message;
        // Both texts are generated before updateMessage, so the stored message and the dispatched
        // message carry them.
        videoMessageInstance.genContentText();
        videoMessageInstance.genPathText();
        MessageSdk.updateMessage(videoMessageInstance);
        MessageSdk.dispatchMessage(videoMessageInstance);
    }
}
