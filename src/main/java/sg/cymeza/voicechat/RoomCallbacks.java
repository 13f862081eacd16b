package sg.cymeza.voicechat;

import android.view.View;

/**
 * Room event callbacks. Mic and seat methods receive an index, an operation code and a short with
 * mic info.
 */
public interface RoomCallbacks extends BaseCallbacks {
    void onStart2();

    void onRoomClosed();

    void onDataUpdated();

    void onHostChanged();

    void onEnterRoom();

    void onLeaveRoom();

    void onKicked(int errorCode);

    void onRefresh();

    void onMicChanged(int micIndex, int opCode, short micInfo);

    void onMicClosed();

    void onSeatChanged(int seatIndex, int opCode, short micInfo);

    void onSeatUpdated(int seatIndex, int opCode, short micInfo);

    void setSeatMuted(int seatIndex, boolean muted);

    int getSeatStatus(int seatIndex, long userId);

    int getMicCount();

    void onLinkClosed();

    void onPkStart();

    void setLocked(boolean locked);

    void setHeaderView(View view);

    View getContainerView();

    void onBackPressed();

    void switchScreenOrientation();
    /** Reloads the users on the mics (after a mic link stopped). */
    void refreshMicUsers();
    void onEnterMultiMode();
    View obtainMultiView();
    void bindMultiView();
    void setMultiViewShown(boolean shown);
    void onMultiRoomTypeChanged();

    /** The chat list's height once extraHeight (the combo rows above it) is added; addCombo is the rows just added. */
    int calcChatHeight(int extraHeight, int addCombo);

    /** The chat list's bottom margin in px. */
    int getChatBottomMargin();

    /** The multi-room seat layout changed (re-applied after a theme switch). */
    void onLayoutChanged();

    /** A function button of the room (e.g. the mic join button's icon, may be null) was clicked. */
    void onFuncButtonClick(View button);

    /** The region rank entry (its root view) was tapped inside this room. */
    void onRankViewClick(View rankView);

    /** Picks the user of this mic session (not on mic yet) in the multi-live room, e.g. to invite. */
    void selectUser(int sessionId);

    /** The current user's manager flag in this room changed. */
    void onManagerChanged();

    /** The chat keyboard showed (isShow) or hid; keyboardHeight is its height in px. */
    void onKeyboardChanged(int keyboardHeight, boolean isShow);

    /** The owner invites this user to a mic (from the user card). */
    void inviteUser(int uid);
}
