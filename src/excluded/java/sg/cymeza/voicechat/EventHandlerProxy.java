/*
 * Binder proxy that marshals event callbacks into parcels for a remote handler named by its
 * interface descriptor. onEvent writes its arguments and sends transaction 1; id sends transaction
 * 2 and reads an int from the reply.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

// Client-side binder proxy for the remote event handler.
public final class EventHandlerProxy extends BinderProxyBase implements EventReportInterface {
    public EventHandlerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.api.internal.IEventHandlerProxy");
    }

    @Override
    public final void onEvent(long time, Bundle params, String source, String name) {
        // Fields are written as source, name, params, time, and the receiving side must read them
        // in this order.
        Parcel parcel = obtainData();
        parcel.writeString(source);
        parcel.writeString(name);
        ParcelHelper.writeParcelable(parcel, params);
        parcel.writeLong(time);
        send(parcel, 1);
    }

    @Override
    public final int id() {
        Parcel parcel = sendForReply(obtainData(), 2);
        int readInt = parcel.readInt();
        // The reply parcel is recycled only after its int has been read.
        parcel.recycle();
        return readInt;
    }
}
