/*
 * Rebuilds a LastLocationRequest from a Parcel. It reads tagged fields until the position returned
 * by SafeParcelReader.p, passes each header to the reader method for its field, and then calls
 * SafeParcelReader.e with that end position.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.location.zze;
import com.google.android.gms.location.LastLocationRequest;

public final class LastLocationRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.p(parcel);
        // Defaults used when a field is absent from the parcel: Long.MAX_VALUE, 0, false and null.
        long longValue = Long.MAX_VALUE;
        int intValue = 0;
        boolean flag = false;
        zze identity = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id. Ids other than 1,
            // 2, 3 and 5 go to SafeParcelReader.o.
            char fieldId = (char) header;
            if (fieldId == 1) {
                longValue = SafeParcelReader.l(parcel, header);
            } else if (fieldId == 2) {
                intValue = SafeParcelReader.j(parcel, header);
            } else if (fieldId == 3) {
                flag = SafeParcelReader.f(parcel, header);
            } else if (fieldId != 5) {
                SafeParcelReader.o(parcel, header);
            } else {
                identity = SafeParcelReader.v(parcel, header, zze.CREATOR);
            }
        }
        SafeParcelReader.e(parcel, end);
        return new LastLocationRequest(longValue, intValue, flag, identity);
    }

    @Override
    public final Object[] newArray(int i) {
        return new LastLocationRequest[i];
    }
}
