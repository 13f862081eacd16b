/*
 * Turns a two-argument function call into a change of the chat panel's visibility.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function2;

import sg.dalvadex.live.component.chat.ChatPanelPortrait;

public final class ChatPanelVisibilityAction implements Function2 {
    public final ChatPanelPortrait panel;

    public ChatPanelVisibilityAction(ChatPanelPortrait panel) {
        this.panel = panel;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        // Only the first argument is used, and it must be a Boolean. The second is ignored and the
        // result is always null.
        this.panel.setChatPanelVisible((Boolean) o);
        return null;
    }
}
