/*
 * Client side of a binder interface. Each method fills a parcel from createRequestParcel and sends
 * it with transactAndRead under its own transaction code: 6 for getService, 5 for
 * isValidConnection and 7 for isReady. It then decodes the reply and recycles it.
 */
package sg.cymeza.voicechat;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.zzo;
import com.google.android.gms.common.zzq;
import com.google.android.gms.common.zzs;

public final class ZzqProxy extends RemoteServiceClient implements ZzqInterface {
    public ZzqProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }

    @Override
    public final zzq getService(zzo config) throws RemoteException {
        Parcel request = createRequestParcel();
        int nullFlag = ParcelUtils5.NULL_FLAG;
        // The 1 marks the parcelable as present before its fields. config must not be null, since
        // writeToParcel is called on it directly.
        request.writeInt(1);
        config.writeToParcel(request, 0);

        Parcel reply = transactAndRead(request, 6);
        // The result is decoded before the reply is recycled, because a recycled parcel can no
        // longer be read.
        zzq result = (zzq) ParcelUtils5.readNullableParcelable(reply, zzq.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final boolean isValidConnection(zzs params, StatusCallback helper) throws RemoteException {
        Parcel request = createRequestParcel();
        int nullFlag = ParcelUtils5.NULL_FLAG;
        request.writeInt(1);
        params.writeToParcel(request, 0);
        ParcelUtils5.writeNullableBinder(request, helper);

        Parcel reply = transactAndRead(request, 5);
        // Any nonzero int in the reply counts as true.
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    @Override
    public final boolean isReady() throws RemoteException {
        Parcel reply = transactAndRead(createRequestParcel(), 7);
        int nullFlag = ParcelUtils5.NULL_FLAG;
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }
}
