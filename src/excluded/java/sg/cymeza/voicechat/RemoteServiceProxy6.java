/*
 * Client-side binder proxy whose four calls all follow one pattern. Each builds a request parcel
 * and writes its arguments in a fixed order. It then runs a transaction with its own code (7, 2, 8
 * or 4) through transactAndRead, reads a strong binder from the reply and wraps it as a
 * RemoteObjectHandle. The remote side decodes by position, so the argument order and the
 * transaction code together define each call.
 */
package sg.cymeza.voicechat;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteServiceProxy6 extends RemoteServiceClient {

    public final RemoteObjectHandle queryFileRecord(WrappedArgument arg1, String arg2, boolean arg3, long arg4) throws RemoteException {
        Parcel parcel = createRequestParcel();
        ParcelUtils5.writeNullableBinder(parcel, arg1);
        parcel.writeString(arg2);
        // The boolean travels as an int: 1 for true, 0 for false.
        parcel.writeInt(arg3 ? 1 : 0);
        parcel.writeLong(arg4);
        Parcel reply = transactAndRead(parcel, 7);
        // The handle is read before the reply is recycled, since a recycled parcel must not be
        // read again.
        RemoteObjectHandle result = RemoteObjectHandle.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final RemoteObjectHandle fetchBinder(WrappedArgument arg1, String arg2, int arg3) throws RemoteException {
        Parcel parcel = createRequestParcel();
        ParcelUtils5.writeNullableBinder(parcel, arg1);
        parcel.writeString(arg2);
        parcel.writeInt(arg3);
        Parcel reply = transactAndRead(parcel, 2);
        RemoteObjectHandle result = RemoteObjectHandle.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final RemoteObjectHandle openChannel(WrappedArgument arg1, String arg2, int arg3, WrappedArgument arg4) throws RemoteException {
        Parcel parcel = createRequestParcel();
        ParcelUtils5.writeNullableBinder(parcel, arg1);
        parcel.writeString(arg2);
        parcel.writeInt(arg3);
        ParcelUtils5.writeNullableBinder(parcel, arg4);
        Parcel reply = transactAndRead(parcel, 8);
        RemoteObjectHandle result = RemoteObjectHandle.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final RemoteObjectHandle queryStatus(WrappedArgument arg1, String arg2, int arg3) throws RemoteException {
        Parcel parcel = createRequestParcel();
        ParcelUtils5.writeNullableBinder(parcel, arg1);
        parcel.writeString(arg2);
        parcel.writeInt(arg3);
        Parcel reply = transactAndRead(parcel, 4);
        RemoteObjectHandle result = RemoteObjectHandle.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public RemoteServiceProxy6(IBinder arg1, String arg2) {
        super(arg1, arg2);
    }
}
