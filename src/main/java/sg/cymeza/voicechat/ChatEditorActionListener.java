package sg.cymeza.voicechat;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import sg.dalvadex.live.component.chat.BaseChatPanel;

/** Sends the chat input when the keyboard's send action or the enter key is used. */
public final class ChatEditorActionListener implements TextView.OnEditorActionListener {
    public final BaseChatPanel panel;

    public ChatEditorActionListener(BaseChatPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN;
        if (actionId == EditorInfo.IME_ACTION_SEND || enter) {
            panel.sendMessage();
            return true;
        }
        return false;
    }
}
