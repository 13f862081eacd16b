/*
 * Click listener that reloads the timeline messages for the current session, resets the input and
 * hides the clicked view.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.imchat.chat.view.TimelineFragment;

public final class TimelineClickListener implements View.OnClickListener {

    public final TimelineFragment fragment;

    public TimelineClickListener(TimelineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ChatActionController controller = fragment.presenter;
        // Without a presenter no reload happens, but the input is still reset and the view still
        // hidden.
        if (controller != null)
            controller.reloadMessages(MessageSdk.getInstance().session.sessionId);
        fragment.resetInput();
        v.setVisibility(View.GONE);
    }
}
