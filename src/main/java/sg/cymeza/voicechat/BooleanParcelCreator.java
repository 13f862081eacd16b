/*
 * Rebuilds a zzad from a SafeParcel-encoded Parcel, reading field 1 as a boolean and skipping
 * every other field. The value stays false when field 1 is absent. ensureAtEnd then checks that
 * reading stopped exactly at the object's end.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.zzad;

public final class BooleanParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean value = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Only the low 16 bits, the field id, are compared; the whole header still goes to the
            // reader so it can find the field size.
            if (((char) readInt) != 1) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                value = SafeParcelReader.readBoolean(parcel, readInt);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzad(value);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzad[i];
    }
}
