package sg.cymeza.voicechat;

import android.view.View;

import sg.cymeza.voicechat.core.component.AbstractComponent;
import sg.dalvadex.live.component.chat.BaseChatPanel;
import sg.dalvadex.live.component.chat.viemwodel.ChatViewModel;
import sg.dalvadex.live.gift.newpanel.customview.GiftPanelCustomInputView;
import sg.dalvadex.live.gift.newpanel.customview.HorizontalGiftSpinner;
import sg.dalvadex.live.widget.ChatEditText;

/**
 * Sends the chat input text and clears it when the view model accepts it.
 */
public final class ChatSendAction implements ChatModelObserver, GiftPanelCustomInputView.CustomInputListener {
    public final Object presenter;
    public final View inputView;

    /**
     * At run time presenter must be a BaseChatPanel and inputView a ChatEditText, or the casts in
     * onChatViewModelReady throw ClassCastException.
     */
    public ChatSendAction(HorizontalGiftSpinner view, hl4 hlPresenter) {
        this.presenter = hlPresenter;
        this.inputView = view;
    }

    @Override
    public final void onChatViewModelReady(ChatViewModel vm) {
        AbstractComponent panel = (BaseChatPanel) this.presenter;
        ChatEditText editText = (ChatEditText) this.inputView;
        panel.getClass();
        // The keyboard is hidden and the field cleared only when clickSend returns true; otherwise
        // the typed text stays.
        if (vm.clickSend(editText.getText())) {
            ((ActivityWrapper) panel.view).hideKeyboard();
            editText.setText("");
        }
    }
}
