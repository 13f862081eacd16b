package sg.cymeza.voicechat;

import android.view.View;

import sg.cymeza.voicechat.core.component.AbstractComponent;
import sg.dalvadex.live.component.chat.BaseChatPanel;
import sg.dalvadex.live.component.chat.viemwodel.ChatViewModel;
import sg.dalvadex.live.gift.newpanel.customview.GiftPanelCustomInputView;
import sg.dalvadex.live.gift.newpanel.customview.HorizontalGiftSpinner;
import sg.dalvadex.live.widget.ChatEditText;

/**
 * Two uses share this class: as a chat-model callback it sends the chat input (first = the chat
 * panel, second = its ChatEditText) and clears it when the view model accepts it; as the gift
 * count input's listener it pairs the spinner item binding (first) with its HorizontalGiftSpinner
 * (second), which GiftPanelCustomInputView reads back.
 */
public final class ChatSendAction implements ChatViewModelCallback, GiftPanelCustomInputView.CustomInputListener {
    public final Object first;
    public final Object second;

    public ChatSendAction(Object second, Object first) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onChatViewModelReady(ChatViewModel vm) {
        AbstractComponent panel = (BaseChatPanel) this.first;
        ChatEditText editText = (ChatEditText) this.second;
        // The keyboard is hidden and the field cleared only when clickSend returns true; otherwise
        // the typed text stays.
        if (vm.clickSend(editText.getText())) {
            ((ActivityWrapper) panel.view).hideKeyboard();
            editText.setText("");
        }
    }
}
