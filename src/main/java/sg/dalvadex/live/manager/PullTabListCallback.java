/*
 * Passes a tab-list reply on to the listener. A resCode of 0 delivers the tab list through
 * onEntranceListChanged; any other code, and 13 on timeout, goes to onEntranceStatusChanged. A
 * RemoteException from a dead listener is dropped.
 */
package sg.dalvadex.live.manager;

import android.os.RemoteException;

import com.yy.sdk.protocol.chatroom.PCS_GetTabListEntranceResV2;

import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.PullTabEntranceListListener;
import sg.cymeza.voicechat.svcapi.RequestCallback;

class PullTabListCallback extends RequestCallback<PCS_GetTabListEntranceResV2> {

    final PullRoomInfoManager outer;
    final PullTabEntranceListListener listener;

    public PullTabListCallback(PullRoomInfoManager manager, PullTabEntranceListListener m) {
        this.outer = manager;
        this.listener = m;
    }

    @Override
    public void onResponse(PCS_GetTabListEntranceResV2 res) {
        LogFacade.debug("PullRoomInfoManager", "handlePullTabListRes:" + res);
        if (listener != null) {
            try {
                int resCode = res.resCode;
                // The return keeps a successful reply from also firing the status callback.
                if (resCode == 0) {
                    listener.onEntranceListChanged(res.tabList);
                    return;
                }
                listener.onEntranceStatusChanged(resCode);
            } catch (RemoteException e) {
            }
        }
    }

    @Override
    public void onTimeout() {
        LogFacade.debug("PullRoomInfoManager", "pullTabList timeout");
        if (listener != null) {
            try {
                // A timeout is reported as status 13, the same channel a server error code uses.
                listener.onEntranceStatusChanged(13);
            } catch (RemoteException e) {
            }
        }

    }
}
