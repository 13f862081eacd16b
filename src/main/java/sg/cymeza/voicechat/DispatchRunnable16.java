/*
 * A Runnable that carries a target and a payload and, depending on kind, performs one of three
 * deliveries when run, so a single class can be posted for different callbacks. Kind 0 passes a
 * codec output buffer to an encoder callback, and kind 1 applies an action to every room listener.
 * Any other kind reports a protocol failure code to an operation listener.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.CopyOnWriteArrayList;

import sg.dalvadex.live.room.IRoomListener;
import sg.dalvadex.live.room.RoomListenerDispatcher;
import sg.dalvadex.live.room.controllers.micconnect.waitspeaklist.WaitSpeakListManager;
import sg.dalvadex.live.room.utils.ProtocolException;

public final class DispatchRunnable16 implements Runnable {


    public final int kind;
    public final Object target;
    public final Object payload;

    public DispatchRunnable16(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Every kind other than 0 and 1 falls into the default branch, so its target and payload
        // must match the failure case.
        switch (kind) {
            case 0: {
                EncoderCallback2 encoderCallback2 = (EncoderCallback2) target;
                CodecOutputBuffer codecOutputBuffer = (CodecOutputBuffer) payload;
                encoderCallback2.onOutputData(codecOutputBuffer);
                return;
            }
            case 1: {

                RoomListenerDispatcher roomListenerDispatcher = (RoomListenerDispatcher) target;
                Action1 action1 = (Action1) payload;
                // The CopyOnWriteArrayList iterator walks a snapshot, so listeners added or
                // removed during dispatch do not disturb the loop; null entries are skipped.
                for (IRoomListener listener : (CopyOnWriteArrayList<IRoomListener>) roomListenerDispatcher.listeners) {
                    if (listener == null) {
                        continue;
                    }

                    action1.call(listener);
                }
                return;
            }
            default: {
                OpResultListener2 opListener2 = (OpResultListener2) target;
                // The payload is cast to ProtocolException, so only that exception type can be
                // dispatched here; its result code is passed to onOpFailed.
                Throwable throwable = (Throwable) payload;
                String tag = WaitSpeakListManager.TAG;
                opListener2.onOpFailed(((ProtocolException) throwable).resCode());
            }
        }
    }
}
