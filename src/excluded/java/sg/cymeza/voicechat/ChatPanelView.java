package sg.cymeza.voicechat;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.dalvadex.live.room.impeach.IllegitmacyChatMsg;
import sg.dalvadex.live.widget.ChatEditText;

/**
 * View contract for the room chat panel, covering the message list, input field, keyboard and
 * report actions.
 */
public interface ChatPanelView extends BaseCallbacks {
    void addReport(RoomReportBuilder roomReportBuilder);

    void appendMessage(LiveVideoMsg liveVideoMsg);

    void clearMessages();

    IllegitmacyChatMsg createIllegitimacyMsg(LiveVideoMsg liveVideoMsg);

    ChatEditText getInputView();

    ConstraintLayout getRootLayout();

    void hideInputPanel();

    void removeMessage(LiveVideoMsg liveVideoMsg);

    void resetInput();

    void scrollToBottom();

    void setBottomMargin(int margin);

    void setSendEnabled(boolean enabled);

    void setTouchListener(View.OnTouchListener onTouchListener);

    void showKeyboard();

    void showMessage(LiveVideoMsg liveVideoMsg);

    void updateLayout();
}
