package sg.cymeza.voicechat;

import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.dalvadex.live.widget.ChatEditText;

/**
 * The room chat panel as the room's other components reach it: its message list, input field,
 * keyboard and report entries.
 */
public interface ChatPanelView extends BaseCallbacks {
    void addReport(RoomReportBuilder report);

    void addMessage(LiveVideoMsg liveVideoMsg);

    void clearMessages();

    void refreshChatPanel();

    void bindContainer(ViewGroup container);

    void release();

    void onRoomModeChanged();

    void showRedPoint();

    void setTextForbid(boolean forbid);

    ConstraintLayout getRootLayout();

    ChatEditText getInputView();

    void showKeyboard();

    /** The report context around a chat message (the messages near it), or null when it is not a reportable chat message. */
    sg.dalvadex.live.room.impeach.IllegitmacyChatMsg buildIllegitmacyMsg(LiveVideoMsg liveVideoMsg);
}
