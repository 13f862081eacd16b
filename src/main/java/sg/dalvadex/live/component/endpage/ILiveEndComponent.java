package sg.dalvadex.live.component.endpage;

import sg.cymeza.voicechat.BaseCallbacks;

/** The live room's end page, looked up by the room screens to show or clear it. */
public interface ILiveEndComponent extends BaseCallbacks {

    enum Type {
        AUDIENCE,
        OWNER,
        BAN
    }

    /** Shows the end page for the ended live; errorTip may be null. */
    void onEndMessage(String errorTip);

    void showEndPage(String tip);

    void onEnterRoomFailed(String errorTip);

    /** Forgets that the live ended, e.g. after switching to another room. */
    void clearEnded();

    void reportRoomSession();
}
