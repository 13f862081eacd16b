/*
 * Binder stub for the remote IReceiveMessageListener that turns incoming push calls into message
 * objects for a PkEventListener. A single message is keyed by its msgType and phoneType as a
 * CellKey, while status changes and batches use CellKey.ZERO. Each delivery callback does nothing
 * when the listener is null. registerMessageCallback records type/subtype keys in registeredKeys.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;

import java.util.HashSet;

public final class ReceiveMessageListenerStub extends ReceiveMessageListener.Stub {
    public final HashSet<CellKey> registeredKeys;
    public final PkEventListener listener;

    public ReceiveMessageListenerStub(PkEventListener listener) {
        // Attaching under this descriptor lets queryLocalInterface return this object to callers
        // in the same process; the string must match the interface descriptor used by the remote
        // side.
        this.attachInterface(this, "sg.cymeza.voicechat.sdk.push.IReceiveMessageListener");
        this.registeredKeys = new HashSet<>();
        this.listener = listener;
    }

    @Override
    public final void onMessage(long uri, int msgType, int phoneType, int number, long label, String columns, Bundle selection, byte[] selectionKey, String sortOrder, String code) {
        PkEventListener eventListener = this.listener;
        if (eventListener != null) {
            DecodableMessage message = new DecodableMessage(uri, msgType, phoneType, number, label, columns, selection, selectionKey, sortOrder, code);
            // The key comes from msgType and phoneType, so for example msgType 5 with phoneType 2
            // gives CellKey(5, 2).
            CellKey cellKey = new CellKey(msgType, phoneType);
            PushManager2.isMainProcess();
            eventListener.onDecodableMessage(cellKey, message);
        }
    }

    @Override
    public final void onStatusChanged(int mState, boolean streamOn, long startTime) {
        PkEventListener eventListener = this.listener;
        if (eventListener != null) {
            FinishMessage message = new FinishMessage(mState, streamOn, startTime);
            PushManager2.isMainProcess();
            eventListener.onFinishMessage(CellKey.ZERO, message);
        }
    }

    /**
     * Synchronized on this object, so registrations arriving on different binder threads do not
     * modify the HashSet at the same time.
     */
    @Override
    public final synchronized void registerMessageCallback(int op, int targetType) {
        PushManager2.logDebug("IReceiveMessageListener#registerMessageCallback, type=" + op + ", subType=" + targetType);
        HashSet<CellKey> collection = this.registeredKeys;
        CellKey cellKey = new CellKey(op, targetType);
        PushManager2.logDebug("registerOtherProcessCallback: key=" + cellKey);
        collection.add(cellKey);
    }

    @Override
    public final void onBatchMessages(long segId, int uri, int phoneType, int numberType, long[] callStartTime, String[] callNumber, int ack) {
        PkEventListener eventListener = this.listener;
        if (eventListener != null) {
            MessageCollection messages = new MessageCollection(segId, uri, phoneType, numberType, callStartTime, callNumber, ack);
            PushManager2.isMainProcess();
            // Batches go to onEventAck with CellKey.ZERO, not with a key built from their own
            // types.
            eventListener.onEventAck(CellKey.ZERO, messages);
        }
    }
}
