/*
 * Receives a Binder call carrying an optional Status and an optional PendingIntent and hands both
 * to the callback of the object this stub belongs to. Only transaction code 1 is handled, and
 * other codes return false.
 */
package sg.cymeza.voicechat;

import android.app.PendingIntent;
import android.os.BadParcelableException;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public class StatusPendingIntentStub extends Binder implements IInterface {
    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        // Codes up to 16777215 must carry this interface's descriptor. Larger codes are first
        // offered to Binder's own handling and fall through to the code check when it declines
        // them.
        if (code <= 16777215) {
            parcel.enforceInterface(getInterfaceDescriptor());
        } else if (super.onTransact(code, parcel, reply, flags)) {
            return true;
        }
        // The runtime object must be a StatusCallbackBinder, or the casts here and below throw
        // ClassCastException.
        StatusCallbackHolder holder = (StatusCallbackHolder) this;
        if (code != 1) {
            return false;
        }

        Parcelable.Creator<Status> creator1 = Status.CREATOR;
        int none = Constants8.NONE;
        // A leading int of 0 marks a null value; otherwise the value follows and is read with its
        // CREATOR, so Status must come before PendingIntent.
        Status statusParcelable = (Status) ((parcel.readInt() == 0 ? null : creator1.createFromParcel(parcel)));
        Parcelable.Creator<PendingIntent> creator = PendingIntent.CREATOR;
        PendingIntent pending = (PendingIntent) ((parcel.readInt() == 0 ? null : creator.createFromParcel(parcel)));
        // Any bytes left after both values make the call fail instead of delivering the callback.
        int size = parcel.dataAvail();
        if (size > 0) {
            throw new BadParcelableException(StringFormat.format("Parcel data not fully consumed, unread size: ", size));
        }
        FileStreams.deliver(statusParcelable, pending, ((StatusCallbackBinder) holder).callback);
        return true;
    }
}
