package sg.cymeza.voicechat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import kotlin.jvm.functions.Function2;

import sg.dalvadex.live.component.chat.ChatInputPanel;
import sg.dalvadex.live.component.chat.ChatPanelPortrait;
import sg.dalvadex.live.component.chat.MultiChatListView;
import sg.dalvadex.live.component.chat.viemwodel.ChatViewModel;
import sg.dalvadex.live.room.RoomHelper;
import sg.dalvadex.live.widget.ChatEditText;

// Handles the events collected from ChatViewModel for the portrait chat panel.
public final class ChatEventHandler implements Function2 {

    public final ChatPanelPortrait panel;

    public ChatEventHandler(ChatPanelPortrait panel) {
        this.panel = panel;
    }

    /**
     * Casts the arguments to the event and its continuation and always returns null. Only
     * OpenInputPanel and CloseInputPanel change the UI; any other event is only logged.
     */
    @Override
    public final Object invoke(Object eventObject, Object continuationObject) {
        ChatViewModel.Event event = (ChatViewModel.Event) eventObject;
        CoroutineCallback continuation = (CoroutineCallback) continuationObject;
        ChatPanelPortrait chatPanelPortrait = this.panel;
        chatPanelPortrait.getClass();
        LogFacade.info("ChatPanelPortrait", "handleChatEvent: collect=" + event);
        if (event instanceof ChatViewModel.Event.OpenInputPanel) {
            CharSequence charSequence = ((ChatViewModel.Event.OpenInputPanel) event).text;
            // With the setting on, input goes through the ChatInputPanel overlay. It is shown only
            // when it is not already showing, so repeated open events do not stack panels.
            if (ChatSettingsHolder.isEnabled()) {
                LogFacade.info("ChatPanelPortrait", "handleChatEvent: disableResizeInput!");
                if (!ChatInputPanel.isShow(((ComponentHost) chatPanelPortrait.view).getActivity())) {
                    ChatInputPanel.show(((ComponentHost) chatPanelPortrait.view).getActivity(), charSequence).setKeyboardListener(new KeyboardListener(chatPanelPortrait));
                }
            } else {
                ChatEditText inputEditText = chatPanelPortrait.getInputEditText();
                // Empty text or a missing edit text takes the inline path: shrink the list, show
                // the input row and raise the keyboard. Otherwise the text only replaces the edit
                // text's content.
                if (charSequence.length() <= 0 || inputEditText == null) {
                    LogFacade.error("ChatPanelPortrait", "showChatPanel: disableResizeInput use ChatInputPanel instead!");
                    boolean isVoiceRoom = RoomHelper.getSessionState().isVoiceRoom();
                    MultiChatListView chatListView = chatPanelPortrait.getChatListView();
                    if (chatListView != null) {
                        View view = chatListView.getBinding().listContainer;
                        // The list shrinks by 100 dp in a voice room and by 30 dp otherwise.
                        int i = isVoiceRoom ? 100 : 30;
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) chatListView.getLayoutParams();
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                        // chatPanelHeight is captured once, while it is still <= 0, so repeated
                        // opens subtract from the first height instead of compounding. At 600 px
                        // and density 2, 30 dp gives 540 px every time.
                        if (chatPanelPortrait.chatPanelHeight <= 0) {
                            chatPanelPortrait.chatPanelHeight = marginLayoutParams.height;
                        }
                        marginLayoutParams.height = chatPanelPortrait.chatPanelHeight - ScreenUtils.dpToPx((float) i);
                        layoutParams.height = chatPanelPortrait.chatPanelHeight - ScreenUtils.dpToPx((float) i);
                        LogFacade.info("ChatPanelPortrait", "changeChatLayoutHeightWhenInputShows: height=" + layoutParams.height);
                        chatListView.setLayoutParams(marginLayoutParams);
                        view.setLayoutParams(layoutParams);
                    }
                    // Called before inputBinding is read below.
                    chatPanelPortrait.ensureInputPanel();
                    chatPanelPortrait.updateInputPanelState();
                    // 0 is View.VISIBLE.
                    chatPanelPortrait.inputBinding.inputContainer.setVisibility(0);
                    if (chatPanelPortrait.getInputEditText() != null) {
                        chatPanelPortrait.getInputEditText().requestFocus();
                        Context context = ((ComponentHost) chatPanelPortrait.view).getContext();
                        ChatEditText inputEditText2 = chatPanelPortrait.getInputEditText();
                        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
                        if (inputMethodManager != null) {
                            // Flag 2 is InputMethodManager.SHOW_FORCED.
                            inputMethodManager.showSoftInput(inputEditText2, 2);
                        }
                    }
                } else {
                    inputEditText.setText(charSequence);
                    // Places the caret after the inserted text.
                    inputEditText.setSelection(charSequence.length());
                }
            }
        } else if (event instanceof ChatViewModel.Event.CloseInputPanel) {
            ChatInputPanel.dismiss(((ComponentHost) chatPanelPortrait.view).getActivity());
        }
        return null;
    }
}
