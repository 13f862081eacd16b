package sg.cymeza.voicechat;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.HashSet;

/**
 * Push-process side of IReceiveMessageBinder: relays a message to the listener the UI process
 * registered when the UI process asked for its key (exact, type only, or any).
 */
public final class ReceiveMessageBinderImpl extends ReceiveMessageBinder.Stub {
    public final HashSet<CellKey> otherProcessCallbacks = new HashSet<>();
    private ReceiveMessageListener listener;

    public ReceiveMessageBinderImpl() {
        attachInterface(this, "sg.cymeza.voicechat.sdk.push.IReceiveMessageBinder");
    }

    @Override
    public synchronized void registerListener(ReceiveMessageListener receiveMessageListener) {
        PushManager2.logInfo("IReceiveMessageBinder#registerListener, listener=" + receiveMessageListener);
        listener = receiveMessageListener;
    }

    /** Transaction 2: the other process asks for the messages of this key (transaction 3 drops it). */
    @Override
    public synchronized void unregisterListener(int type, int subType) {
        otherProcessCallbacks.add(new CellKey(type, subType));
    }

    @Override
    public void sendMessage(long seqId, int type, int subType, int cmd, long ts, String payload, Bundle extras,
                            byte[] raw, String str2, String str3) throws RemoteException {
        ReceiveMessageListener target;
        synchronized (this) {
            if (!otherProcessCallbacks.contains(new CellKey(type, subType))
                    && !otherProcessCallbacks.contains(new CellKey(type))
                    && !otherProcessCallbacks.contains(CellKey.UNSET)) {
                return;
            }
            target = listener;
        }
        if (target != null) {
            target.onMessage(seqId, type, subType, cmd, ts, payload, extras, raw, str2, str3);
        }
    }
}
