/*
 * Runnable that carries out one of two deferred actions, chosen by the int stored with its target.
 * Type 0 treats the target as a list of ContentValues and writes them as message updates for the
 * current user. Any other type treats the target as an anchor IM component and decides whether to
 * show the anchor IM message tips. Whenever it does not show them, it logs the reason.
 */
package sg.cymeza.voicechat;

import android.content.ContentValues;
import android.content.Context;

import java.util.List;

import sg.cymeza.voicechat.core.component.AbstractComponent;
import sg.dalvadex.live.imchat.component.im.AnchorImComponnent;
import sg.dalvadex.live.room.RoomHelper;

public final class DispatchRunnable14 implements Runnable {
    public final int actionType;
    public final Object target;

    public DispatchRunnable14(Object obj, int i) {
        this.actionType = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.actionType;
        Object obj = this.target;
        switch (i) {
            case 0: {
                List list = (List) obj;
                // The list is copied into an array because the update call takes an array; an
                // empty list gives a zero-length array.
                MessageDbUtils.updateMessagesByValue(MessageSdk.getContext(), MessageSdk.currentUid(), (ContentValues[]) list.toArray(new ContentValues[0]));
                return;
            }
            default: {
                AbstractComponent component = (AnchorImComponnent) obj;
                Context context = AppContextHolder.context;
                String message;
                // The switch defaults to on, so tips can show when the preference was never set.
                if (!AppPrefs.getBoolean("key_anchor_im_msg_switch", true)) {
                    message = "anchor im message tips block because switch has been closed";
                } else {
                    IChatComponent chatComponent = ((ComponentHost) component.view).getComponent().get(IChatComponent.class);
                    if (chatComponent != null) {
                        // Theme rooms log and return here, so they skip the shared log call below.
                        if (RoomHelper.getRoomState().isThemeLive()) {
                            LiveLog.info("AnchorImComponnent", "anchor im message tips block because it is a theme room");
                            return;
                        }
                        chatComponent.showAnchorImMessageTips();
                        return;
                    }
                    message = "anchor im message tips block because iChat component is null";
                }
                LiveLog.info("AnchorImComponnent", message);
                return;
            }
        }
    }
}
