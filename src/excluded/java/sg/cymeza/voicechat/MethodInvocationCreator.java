/*
 * Rebuilds a MethodInvocation from a Parcel by reading tagged fields until the position returned
 * by p is reached, then constructs the object from whatever fields were found.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class MethodInvocationCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int p = SafeParcelReader.p(parcel);
        String str = null;
        long j = 0;
        long j2 = 0;
        int i = 0;
        int i2 = 0;
        // Fields missing from the parcel keep these defaults: zero for numbers, null for strings,
        // and -1 for the field with id 9.
        int i3 = -1;
        String str2 = null;
        int i5 = 0;
        int i6 = i5;
        while (parcel.dataPosition() < p) {
            int readInt = parcel.readInt();
            // The cast keeps the low 16 bits of the header int, and these pick the field: ids 1,
            // 2, 3, 8 and 9 are ints, 4 and 5 are longs, 6 and 7 are strings, and any other id is
            // passed to o.
            switch ((char) readInt) {
                case 1:
                    i5 = SafeParcelReader.j(parcel, readInt);
                    break;
                case 2:
                    i6 = SafeParcelReader.j(parcel, readInt);
                    break;
                case 3:
                    i = SafeParcelReader.j(parcel, readInt);
                    break;
                case 4:
                    j = SafeParcelReader.l(parcel, readInt);
                    break;
                case 5:
                    j2 = SafeParcelReader.l(parcel, readInt);
                    break;
                case 6:
                    str2 = SafeParcelReader.u(parcel, readInt);
                    break;
                case 7:
                    str = SafeParcelReader.u(parcel, readInt);
                    break;
                case 8:
                    i2 = SafeParcelReader.j(parcel, readInt);
                    break;
                case 9:
                    i3 = SafeParcelReader.j(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.o(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.e(parcel, p);
        // The arguments follow field ids 1 through 9 in order, which is why str2 (id 6) comes
        // before str (id 7).
        return new MethodInvocation(i5, i6, i, j, j2, str2, str, i2, i3);
    }

    public final Object[] newArray(int i) {
        return new MethodInvocation[i];
    }
}
