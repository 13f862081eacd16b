/*
 * Receives the result of a cover update for a RoomCoverController. On success it logs, hands a
 * CoverChangeReportTask with the cover URL, user id and extra info to ThreadUtils2.execute, and
 * shows a success toast.
 */
package sg.cymeza.voicechat;

import android.os.IBinder;

public final class CoverUpdateCallback implements ResultListener10 {
    public final RoomCoverController owner;
    public final String coverUrl;
    public final String userId;
    public final String extraInfo;
    
    public CoverUpdateCallback(RoomCoverController owner, String coverUrl, String userId, String extraInfo) {
        this.owner = owner;
        this.coverUrl = coverUrl;
        this.userId = userId;
        this.extraInfo = extraInfo;
    }
    
    @Override
    public final IBinder asBinder() {
        return null;
    }
    
    @Override
    public final void onOpFailed(int errorCode) {
        var self = owner;
        // Only error code 2 shows a toast, but every failure code reaches the listener.
        if (errorCode == 2) {
            ToastUtils.showToastByResId(R.string.qd, 0);
        }
        
        // The owner's listener is read when the failure arrives, so a listener cleared before then
        // receives nothing.
        var callbackRef = self.listener;
        if (callbackRef != null) {
            callbackRef.onUpdateFailed(errorCode);
        }
    }
    
    @Override
    public final void onOpSuccess() {
        LogFacade.debug("RoomCoverUtils", "updateUserAddInfo-updateCoverUrl suc");
        
        var coverUrl = this.coverUrl;
        var userId = this.userId;
        var extraInfo = this.extraInfo;
        
        // The report task is handed to ThreadUtils2.execute before the success toast is shown.
        ThreadUtils2.execute(new CoverChangeReportTask(this, coverUrl, userId, extraInfo));
        ToastUtils.showToastByResId(R.string.d5, 0);
    }
}
