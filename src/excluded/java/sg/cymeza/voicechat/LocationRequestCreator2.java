/*
 * Rebuilds a zzad from a safe parcel with a boolean at field 1 and a nested zze parcelable at
 * field 2. Other field ids are skipped, and missing fields leave false and null.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.location.zze;
import com.google.android.gms.location.zzad;

public final class LocationRequestCreator2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        zze entry = null;
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of the header carry the field id; the full header still goes to the
            // readers for the size.
            char fieldId = (char) readInt;
            if (fieldId == 1) {
                flag = SafeParcelReader.readBoolean(parcel, readInt);
            } else if (fieldId != 2) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                entry = SafeParcelReader.createParcelable(parcel, readInt, zze.CREATOR);
            }
        }
        // Fails unless reading ended exactly at the end given by the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzad(flag, entry);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzad[i];
    }
}
