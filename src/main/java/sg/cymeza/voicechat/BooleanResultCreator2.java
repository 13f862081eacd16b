/*
 * Parcelable creator that reads a SafeParcel object with a single boolean field, id 1, and wraps
 * it in zzz. The value defaults to false when the field is absent, and every other field is
 * skipped.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.zzz;

public final class BooleanResultCreator2 implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int parcelereplaced = SafeParcelReader.validateObjectHeader(parcel);
        boolean result = false;
        while (parcel.dataPosition() < parcelereplaced) {
            int parcelParamInt = parcel.readInt();
            // The field id is the low 16 bits of the header.
            if ((char) parcelParamInt == 1) {
                result = SafeParcelReader.readBoolean(parcel, parcelParamInt);
            } else {
                SafeParcelReader.skipUnknownField(parcel, parcelParamInt);
            }
        }

        // Throws if reading did not end exactly at the object's recorded end.
        SafeParcelReader.ensureAtEnd(parcel, parcelereplaced);
        return new zzz(result);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzz[i];
    }
}
