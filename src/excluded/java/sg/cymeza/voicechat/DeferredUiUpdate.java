/*
 * Runnable that carries a kind tag and two untyped payloads and, when run, casts them by kind.
 * Kind 0 treats them as a video call notice and a callback component and may show a toast. Any
 * other kind treats them as a TextView and a gift-panel mic item view, makes the text visible and
 * logs.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;
import android.widget.TextView;

import sg.cymeza.voicechat.core.component.AbstractComponent;
import sg.dalvadex.live.component.sessionmgr.liveVideoCallBack.LiveVideoCallbackComponent;
import sg.dalvadex.live.room.RoomHelper;

public final class DeferredUiUpdate implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Callers must pair kind with payloads of the matching types, since run casts first and second
     * without checks and a mismatch throws ClassCastException.
     */
    public DeferredUiUpdate(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        String str2 = null;
        switch (this.kind) {
            case 0:
                VideoCallNotice notice = (VideoCallNotice) this.first;
                AbstractComponent abstractComponent = (LiveVideoCallbackComponent) this.second;
                LiveVideoCallbackComponent.Companion companion = LiveVideoCallbackComponent.Companion;
                // The toast is considered only when the notice targets this user in the current
                // room and the host view is not alive; a null notice skips it.
                if (notice != null && RoomHelper.getSessionState().selfUid() == notice.uid
                        && RoomDataManager.getInstance().currentRoomId == notice.roomId
                        && !((ComponentHost) abstractComponent.view).isAlive()) {
                    // Content is taken only for content index 18; otherwise str2 stays null,
                    // TextUtils.isEmpty(null) is true and no toast appears.
                    if (notice.contentIndex == 18) {
                        str2 = notice.content;
                    }
                    if (!TextUtils.isEmpty(str2)) {
                        ToastUtils.showToastWithGravity(1, 17, str2);
                    }
                }
                return;
            default:
                TextView textView = (TextView) this.first;
                GiftPanelMultiMicItemView giftPanelMultiMicItemView = (GiftPanelMultiMicItemView) this.second;
                int i = GiftPanelMultiMicItemView.VIEW_TYPE;
                // 0 is View.VISIBLE.
                textView.setVisibility(0);
                MicSelectInfo micSelectInfo = giftPanelMultiMicItemView.micInfo;
                // str2 is still null on this path, so a missing micInfo logs a null nickname.
                HangUpTipComponent2.logTagged("shrink alpha 1 withEndAction ",
                        micSelectInfo != null ? micSelectInfo.nickname : str2, "GiftPanelExpMicItemView");
                return;
        }
    }
}
