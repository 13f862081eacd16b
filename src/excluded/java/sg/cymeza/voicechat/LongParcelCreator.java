/*
 * Rebuilds a zzab from a parcel in the SafeParcelable layout that carries a single long field with
 * id 1. Other fields are passed over, and the long stays 0 when id 1 is absent.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.zzab;

public final class LongParcelCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.p(parcel);
        long value = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps only the header's low 16 bits, and those bits are compared with
            // 1; any other value leaves value untouched.
            if (((char) header) != 1) {
                SafeParcelReader.o(parcel, header);
            } else {
                value = SafeParcelReader.l(parcel, header);
            }
        }
        SafeParcelReader.e(parcel, end);
        return new zzab(value);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new zzab[i];
    }
}
