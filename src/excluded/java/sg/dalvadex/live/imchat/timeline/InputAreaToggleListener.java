/*
 * Listens for a view event and, when the owning text input area has both a send button and an
 * animated send button, hides the animated one and shows the plain send button. If either button
 * is null, nothing changes.
 */
package sg.dalvadex.live.imchat.timeline;

import android.view.View;

import sg.cymeza.voicechat.HttpStatHelper;
import sg.cymeza.voicechat.ViewEvent;

public final class InputAreaToggleListener extends HttpStatHelper {

    public InputAreaToggleListener(InputAreaToggle props) {
        this.inputArea = props;
    }

    public final InputAreaToggle inputArea;

    @Override
    public final void onEvent(ViewEvent ev) {

        final TextInputArea host = inputArea.getHost().getOwner();
        if (host.sendButton != null) {
            final View sendAnimButton = host.sendAnimButton;
            if (sendAnimButton != null) {
                sendAnimButton.setVisibility(View.GONE);
                inputArea.getHost().getOwner().sendButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
