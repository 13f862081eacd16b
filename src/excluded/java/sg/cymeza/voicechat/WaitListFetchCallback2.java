/*
 * Handles a failed wait-list fetch. It logs the failure with the request's sequence id. Only a
 * ProtocolException is passed on, as a DispatchRunnable16 carrying the callback and the error,
 * posted to the main dispatcher; any other error is just logged as a warning.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.controllers.micconnect.waitspeaklist.WaitSpeakListController;
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_GetMicLinkWaitList;
import sg.dalvadex.live.room.utils.ProtocolException;

public final class WaitListFetchCallback2 implements Action1 {
    public final PCS_GetMicLinkWaitList request;
    public final OpResultListener2 callback;

    public WaitListFetchCallback2(PCS_GetMicLinkWaitList pCS_GetMicLinkWaitList, OpResultListener2 opResultListener2) {
        this.request = pCS_GetMicLinkWaitList;
        this.callback = opResultListener2;
    }

    @Override
    public final void call(Object obj) {
        // The cast throws ClassCastException if the argument is not a Throwable.
        Throwable th = (Throwable) obj;
        // Masking with 4294967295L prints the low 32 bits of seqId as an unsigned number, so -1
        // prints as 4294967295.
        MediaTopics.logger.info(WaitSpeakListController.TAG, "fetchWaitList Failed seqId:" + (this.request.seqId & 4294967295L) + ", e = " + th);
        if (!(th instanceof ProtocolException)) {
            MediaTopics.logger.warn(WaitSpeakListController.TAG, "Handle fetchWaitList Failed: " + th.getMessage());
            return;
        }
        MainDispatcher.post("fetchWaitList", new DispatchRunnable16(2, this.callback, th));
    }
}
