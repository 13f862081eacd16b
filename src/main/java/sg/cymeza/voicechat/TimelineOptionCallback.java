/*
 * compute looks up a time key for the chat id. onResult shows the text input area again when the
 * viewer's ban state is NOT_BANNED. It clears the area's hidden and keyboard-pending flags and
 * refreshes its layout and panels.
 */
package sg.cymeza.voicechat;

import android.view.View;
import sg.ixvalin.sdk.message.datatype.ImChatItem;
import sg.dalvadex.live.imchat.component.IOptionViewerComponent;
import sg.dalvadex.live.imchat.timeline.TextInputArea;
import sg.dalvadex.live.imchat.timeline.TimelineOptionViewer;

public final class TimelineOptionCallback extends MainThreadCallback {
    public final TimelineOptionViewer viewer;
    public final long chatId;

    public TimelineOptionCallback(TimelineOptionViewer timelineOptionViewer, long chatId) {
        this.chatId = chatId;
        this.viewer = timelineOptionViewer;
    }

    @Override
    public final void onResult(Object result) {
        ImChatItem rItem = (ImChatItem) result;
        // The result's chat type, with null treated as 2, does not change what follows; only the
        // ban state decides.
        if ((rItem != null ? rItem.chatType : 2) != 2) {
        }

        TimelineOptionViewer timelineOptionViewer = viewer;
        // In any other ban state the input area is left as it is.
        if (timelineOptionViewer.juvenileBanState == IOptionViewerComponent.JuvenileBanState.NOT_BANNED) {
            TextInputArea inputArea = timelineOptionViewer.inputArea;
            inputArea.inputHidden = false;
            inputArea.setVisibility(View.VISIBLE);
            if (inputArea.keyboardPending) {
                inputArea.keyboardPending = false;
            }
            inputArea.refreshLayout();
            timelineOptionViewer.inputArea.refreshPanels();
        }
    }

    @Override
    public final Object compute() {
        return AppContextProvider2.getTimeKey(this.chatId);
    }
}
