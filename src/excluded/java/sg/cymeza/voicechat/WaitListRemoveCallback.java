/*
 * Failure callback for removing a wait-list entry. It logs the error, hands a protocol error to
 * the owner's listener through a deferred UI task, and only logs a warning for any other error.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.controllers.micconnect.waitspeaklist.WaitSpeakListManager;
import sg.dalvadex.live.room.utils.ProtocolException;

public final class WaitListRemoveCallback implements Action1 {
    public final OpResultListener2 owner;

    public WaitListRemoveCallback(OpResultListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object value) {
        Throwable err = (Throwable) value;
        OpResultListener2 oprListener = this.owner;
        ModuleLogger logger = LogHub.logger;
        String message = "removeWaitList() called, Failed err = " + err;
        String tag = WaitSpeakListManager.TAG;
        logger.info(tag, message);
        if (!(err instanceof ProtocolException)) {
            logger.warn(tag, "Handle PCS_OprMicGameLinkWaitUserRes Failed: " + err.getMessage());
            return;
        }
        // The listener and the error go into a DeferredUiTask, which is dispatched under the name
        // "removeWaitList".
        TaskDispatcher.dispatch("removeWaitList", new DeferredUiTask(2, oprListener, err));
    }
}
