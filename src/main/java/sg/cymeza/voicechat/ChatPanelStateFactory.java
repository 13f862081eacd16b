package sg.cymeza.voicechat;

import sg.dalvadex.live.component.chat.BaseChatPanel;

/** Builds the chat panel's states as inner states of their panel. */
public final class ChatPanelStateFactory implements StateMachine.Factory<BaseChatPanel.ChatPanelState> {
    public final BaseChatPanel panel;

    public ChatPanelStateFactory(BaseChatPanel panel) {
        this.panel = panel;
    }

    @Override
    public BaseChatPanel.ChatPanelState create(Class<? extends BaseChatPanel.ChatPanelState> clazz, StateMachine<BaseChatPanel.ChatPanelState> machine, BaseChatPanel.ChatPanelState from, Object arg) {
        if (clazz == BaseChatPanel.InputPanelState.class) {
            return panel.new InputPanelState();
        }
        if (clazz == BaseChatPanel.ChatPanelState.class) {
            return panel.new ChatPanelState();
        }
        return null;
    }
}
