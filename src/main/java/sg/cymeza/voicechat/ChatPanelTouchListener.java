/*
 * Touch listener for a chat panel's outer area. Any touch logs two lines and hides the keyboard
 * through the panel's view, which must be an ActivityWrapper.
 */
package sg.cymeza.voicechat;

import android.view.MotionEvent;
import android.view.View;

import sg.cymeza.voicechat.core.component.AbstractComponent;
import sg.dalvadex.live.component.chat.BaseChatPanel;

public final class ChatPanelTouchListener implements View.OnTouchListener {
    public final BaseChatPanel panel;

    public ChatPanelTouchListener(BaseChatPanel panel) {
        this.panel = panel;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        AbstractComponent chatPanel = this.panel;
        chatPanel.getClass();
        LogFacade.info("BaseChatPanel", "ensureChatInputUI: click outer area, so hideKeyboard!");
        LogFacade.info("BaseChatPanel", "hidePanel: sourceclick root outer");
        ((ActivityWrapper) chatPanel.view).hideKeyboard();
        // Returning true consumes the touch, so no other listener or view handles it.
        return true;
    }
}
