/*
 * Runs one of two UI updates chosen by type, reading data and target with a different meaning in
 * each case.
 */
package sg.cymeza.voicechat;

import android.view.View;

import java.util.List;

import sg.ixvalin.sdk.message.datatype.ImMessage;
import sg.dalvadex.live.imchat.chat.view.TimelineFragment;
import sg.dalvadex.live.imchat.timeline.TimeLineBaseFragment;
import sg.dalvadex.live.imchat.videopic.ImVideoPicViewer;

public final class UiUpdateTask implements Runnable {
    public final int type;
    public final Object data;
    public final Object target;

    public UiUpdateTask(int type, Object data, Object target) {
        this.type = type;
        this.data = data;
        this.target = target;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object target = this.target;
        Object data = this.data;
        // Type 0 expects a message list and a TimelineFragment. Any other type expects a
        // PictureMessageListener and an ImMessage, and a mismatch throws ClassCastException.
        switch (type) {
            case 0:
                List<ImMessage> list = (List<ImMessage>) data;
                TimeLineBaseFragment fragment = (TimelineFragment) target;

                int i = TimelineFragment.SCROLL_STATE_IDLE;
                LogFacade.info("IMConfigHelperUtil", "onSendMessage " + list);
                MessageAdapter adapter = fragment.adapter;
                // With no adapter the list is not applied, but the fragment is still refreshed.
                if (adapter != null) {
                    adapter.setItems(list);
                }
                fragment.refreshView();
                return;
            default:
                PictureMessageListener listener = (PictureMessageListener) data;
                ImMessage message = (ImMessage) target;
                ImVideoPicViewer imViewer = listener.viewer;

                // Without a viewer listener nothing happens; otherwise the save progress bar is
                // shown before the message is handed on.
                if (imViewer.listener != null) {
                    imViewer.saveProgressBar.setVisibility(View.VISIBLE);
                    imViewer.listener.onImMessage(message);
                }
                return;
        }
    }
}
