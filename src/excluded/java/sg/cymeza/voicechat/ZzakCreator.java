/*
 * Rebuilds a zzak from a safe-parcel: it reads field headers up to the object's end position,
 * keeps field 1's value as the int given to zzak, and passes every other field to
 * SafeParcelReader.o.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.zzak;

public final class ZzakCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int endPos = SafeParcelReader.validateObjectHeader(parcel);
        // Stays 0 when field 1 is absent from the parcel.
        int errorCode = 0;
        while (parcel.dataPosition() < endPos) {
            int header = parcel.readInt();
            // The char cast keeps the header's low 16 bits, which hold the field id.
            char fieldType = (char) header;
            if (fieldType != 1) {
                SafeParcelReader.o(parcel, header);
            } else {
                errorCode = SafeParcelReader.j(parcel, header);
            }
        }
        SafeParcelReader.e(parcel, endPos);
        return new zzak(errorCode);
    }

    @Override
    public final Object[] newArray(int size) {
        // Typed zzak array, as Parcelable.Creator requires for array unparceling.
        return new zzak[size];
    }
}
