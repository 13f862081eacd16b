/*
 * Rebuilds a zzs from a parcel by reading its one list field of zzq elements, and creates typed
 * zzs arrays for the Parcelable machinery.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.zzq;
import com.google.android.gms.fido.fido2.api.common.zzs;

import java.util.ArrayList;

public final class FidoListCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int i = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList arrayList = null;

        while (parcel.dataPosition() < i) {
            int j = parcel.readInt();
            char c = (char) j;
            // Field id 1 holds the list and every other id is skipped. If field 1 is absent, the
            // list stays null.
            if (c != 1) {
                SafeParcelReader.skipUnknownField(parcel, j);
            } else {
                arrayList = SafeParcelReader.createTypedList(parcel, j, zzq.CREATOR);
            }
        }

        // Fails the read unless parsing ended exactly at the object's end position.
        SafeParcelReader.ensureAtEnd(parcel, i);
        return new zzs(arrayList);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzs[i];
    }
}
