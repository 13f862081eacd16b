/*
 * Rebuilds a zzu from a SafeParcel-encoded Parcel, reading field 1 as its boolean and ignoring
 * every other field.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.zzu;

public final class BooleanResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean value = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of a header hold the field id; a header of 0x00040001 masks to 1 and
            // selects the boolean. Unknown ids are skipped, and the value stays false if field 1
            // is absent.
            if ((65535 & header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                value = SafeParcelReader.readBoolean(parcel, header);
            }
        }
        // Fails when parsing did not stop exactly at the end reported by the object header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzu(value);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzu[size];
    }
}
