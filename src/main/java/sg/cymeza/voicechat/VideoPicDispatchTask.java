package sg.cymeza.voicechat;

import java.util.List;

import sg.ixvalin.sdk.message.datatype.ImMessage;
import sg.dalvadex.live.imchat.module.presenter.IVideoPicViewerPresenterImpl;

/**
 * Posted to the main thread when messages of the viewed chat were recalled; passes the recalled
 * batch to the presenter's view so it can drop those pages.
 */
public final class VideoPicDispatchTask implements Runnable {
    public final IVideoPicViewerPresenterImpl presenter;
    public final List<ImMessage> messages;

    public VideoPicDispatchTask(IVideoPicViewerPresenterImpl presenter, List<ImMessage> messages) {
        this.presenter = presenter;
        this.messages = messages;
    }

    @Override
    public final void run() {
        ImMessageCallback view = this.presenter.view;
        if (view != null) {
            view.onNewMessages(this.messages);
        }
    }
}
