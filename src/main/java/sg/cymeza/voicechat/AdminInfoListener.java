package sg.cymeza.voicechat;

import android.os.RemoteException;

import java.util.List;

import sg.dalvadex.live.room.proto.RoomAdminInfo;

/** Hands the room admin query result to a callback: the room id with its admin list, or the failure code. */
public final class AdminInfoListener {
    private final ProgressCallback3 callback;

    public AdminInfoListener(ProgressCallback3 callback) {
        this.callback = callback;
    }

    public void onAdminInfo(long roomId, List<RoomAdminInfo> adminInfos) throws RemoteException {
        if (callback != null) {
            callback.onItems(roomId, adminInfos);
        }
    }

    public void onOpFailed(int reason) throws RemoteException {
        if (callback != null) {
            callback.onProgress(reason);
        }
    }
}
