/*
 * Dispatches binder transactions for the ISendMessageBinder interface. Code 1 unmarshals an
 * acknowledgement event and queues it on the push sender, and code 2 attaches the listener that
 * receives acknowledgements. A descriptor query is answered with the interface name, and any other
 * code goes to Binder's default handling.
 */
package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

public abstract class SendMessageBinderStub extends Binder implements IInterface {
    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            if (code != 2) {
                // Answers this code with the descriptor string and skips the interface check.
                if (code == 1598968902) {
                    reply.writeString("sg.cymeza.voicechat.sdk.push.ISendMessageBinder");
                    return true;
                }
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface("sg.cymeza.voicechat.sdk.push.ISendMessageBinder");
            IBinder readStrongBinder = data.readStrongBinder();
            ISendMessageListener listener;
            if (readStrongBinder == null) {
                listener = null;
            } else {
                // An in-process binder returns its own listener object; otherwise the raw binder
                // is wrapped in a Proxy2 that forwards calls through it.
                IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("sg.cymeza.voicechat.sdk.push.ISendMessageListener");
                if (queryLocalInterface == null || !(queryLocalInterface instanceof ISendMessageListener)) {
                    ISendMessageListener.Stub.Proxy2 proxy = new ISendMessageListener.Stub.Proxy2();
                    listener = proxy;
                    proxy.remote = readStrongBinder;
                } else {
                    listener = (ISendMessageListener) queryLocalInterface;
                }
            }
            // Assumes the concrete stub is SendMessageBinderImpl. A null listener leaves the
            // previous ackListener in place and skips the sender notification.
            SendMessageBinderImpl binderImpl = (SendMessageBinderImpl) this;
            if (listener != null) {
                binderImpl.ackListener = listener;
                PushManager2.getInstance().sender.onListenerAttached();
            }
            return true;
        }
        data.enforceInterface("sg.cymeza.voicechat.sdk.push.ISendMessageBinder");
        // Values must be read in exactly the order the caller wrote them: flag, int, long, three
        // ints, long, flag. Any mismatch shifts every later value.
        boolean headerFlag = data.readInt() != 0;
        int readInt = data.readInt();
        long readLong = data.readLong();
        int readInt2 = data.readInt();
        int readInt3 = data.readInt();
        int readInt4 = data.readInt();
        long readLong2 = data.readLong();
        boolean trailerFlag = data.readInt() != 0;
        // The constructor takes the second int before the first, and every event arriving here is
        // marked as not resent.
        Event2 event = new Event2(readInt2, readInt, headerFlag, trailerFlag);
        event.timestamp = readLong2;
        event.type = readInt3;
        event.status = readInt4;
        event.resent = false;
        event.seqId = readLong;
        Log.v("hamo-push", "ISendMessageBinder#ackUpstream binder. " + event);
        PushManager2.getInstance().sender.enqueueEvent(event);
        return true;
    }
}
