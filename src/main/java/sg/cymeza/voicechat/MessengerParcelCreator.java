/*
 * Parcelable creator that rebuilds a cloud-messaging zzd from the strong binder read from the
 * parcel, and allocates arrays of that type for newArray.
 */
package sg.cymeza.voicechat;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class MessengerParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new com.google.android.gms.cloudmessaging.zzd(parcel.readStrongBinder());
    }

    @Override
    public final Object[] newArray(int size) {
        return new com.google.android.gms.cloudmessaging.zzd[size];
    }
}
