/*
 * Binder stub for transaction code 1: it reads a Status and a PendingIntent from the incoming
 * parcel and passes them, with the owning stub's owner, to FileStreams.handleStatus.
 */
package sg.cymeza.voicechat;

import android.app.PendingIntent;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;

public abstract class StatusCallbackStub3 extends BinderStub {
    @Override // sg.cymeza.voicechat.BinderStub
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) {
        // Other codes return false, leaving the transaction unhandled here.
        if (i != 1) {
            return false;
        }
        // The Status must be read before the PendingIntent, because that is the order in which
        // they were written to the parcel.
        Status status = (Status) ParcelCodec.readTypedObject(parcel, Status.CREATOR);
        PendingIntent intent = (PendingIntent) ParcelCodec.readTypedObject(parcel, PendingIntent.CREATOR);
        ParcelCodec.enforceNoDataAvail(parcel);
        // The cast assumes the concrete instance is a PhoneNumberHintCallbackStub; any other
        // subclass fails here with ClassCastException.
        FileStreams.handleStatus(status, intent, ((PhoneNumberHintCallbackStub) this).owner);
        return true;
    }

    public StatusCallbackStub3(String str) {
        super(str);
    }
}
