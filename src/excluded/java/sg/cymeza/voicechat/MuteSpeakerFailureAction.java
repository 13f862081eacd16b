/*
 * Handles a failed mute-speaker request. It logs the request's sequence id and the error, then
 * routes only a ProtocolException to the error handler through the task dispatcher. Any other
 * error is just logged as a warning.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.controllers.micconnect.waitspeaklist.WaitSpeakListManager;
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_MicStatusReq;
import sg.dalvadex.live.room.utils.ProtocolException;

public final class MuteSpeakerFailureAction implements Action1 {
    public final OpResultListener2 errorHandler;
    public final PCS_MicStatusReq request;

    public MuteSpeakerFailureAction(PCS_MicStatusReq pCS_MicStatusReq, OpResultListener2 opResultListener2) {
        this.request = pCS_MicStatusReq;
        this.errorHandler = opResultListener2;
    }

    @Override
    public final void call(Object obj) {
        Throwable th = (Throwable) obj;
        TaggedLogger2 taggedLogger2 = MediaTopics.MIC_STATUS;
        StringBuilder sb = new StringBuilder("muteSpeaker Failed seqId:");
        // Masking prints the sequence id as an unsigned 32-bit value. For example, an id of -1 is
        // logged as 4294967295.
        sb.append(this.request.seqId & 4294967295L);
        sb.append(", e = ");
        sb.append(th);
        taggedLogger2.info(WaitSpeakListManager.TAG, sb.toString());
        // Only a ProtocolException reaches errorHandler. Any other Throwable stops after the
        // warning.
        if (!(th instanceof ProtocolException)) {
            taggedLogger2.warn(WaitSpeakListManager.TAG, "Handle muteSpeaker Failed: " + th.getMessage());
            return;
        }
        TaskDispatcher.dispatch("muteSpeaker", new DispatchRunnable(2, this.errorHandler, th));
    }
}
