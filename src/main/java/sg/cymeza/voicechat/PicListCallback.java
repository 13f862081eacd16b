package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.List;

import sg.ixvalin.sdk.message.datatype.ImMessage;
import sg.ixvalin.sdk.message.datatype.ImPictureMessage;
import sg.dalvadex.live.imchat.datatypes.BGVideoMessage;
import sg.dalvadex.live.imchat.module.presenter.IVideoPicViewerPresenterImpl;

/**
 * Runs on the IM thread: collects the chat's cached picture and video messages, oldest first, and
 * hands them to the presenter's view on the main thread as the viewer's history.
 */
public final class PicListCallback implements Runnable {
    public final IVideoPicViewerPresenterImpl presenter;

    public PicListCallback(IVideoPicViewerPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        final List<ImMessage> picMessages = new ArrayList<>();
        for (ImMessage message : MessageSdk.getMessages(this.presenter.chatId)) {
            if (message instanceof ImPictureMessage || message instanceof BGVideoMessage) {
                picMessages.add(message);
            }
        }
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                // The view is gone once the presenter has been destroyed.
                ImMessageCallback view = presenter.view;
                if (view != null) {
                    view.onHistoryLoaded(picMessages);
                }
            }
        });
    }
}
