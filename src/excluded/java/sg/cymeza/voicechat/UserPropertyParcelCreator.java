/*
 * Reads a zznc from a parcel in the SafeParcelable layout. It loops over field headers until the
 * end position, sends each field to a local chosen by the id in the header's low 16 bits, and
 * builds zznc from the collected values. Ids 1 to 8 fill an int, a string, a long, a Long, a
 * Float, two more strings and a Double, and ids outside that range take the default branch.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.measurement.internal.zznc;

public final class UserPropertyParcelCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.p(parcel);
        // Fields missing from the parcel keep these defaults: 0 for the int and the primitive
        // long, null for every object-typed value.
        int intValue = 0;
        String firstString = null;
        Long longObject = null;
        Float floatValue = null;
        String secondString = null;
        String thirdString = null;
        Double doubleValue = null;
        long longValue = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header, so a header whose low bits equal
            // 5 is routed to the Float branch whatever its high bits hold.
            switch ((char) header) {
                case 1:
                    intValue = SafeParcelReader.j(parcel, header);
                    break;
                case 2:
                    firstString = SafeParcelReader.u(parcel, header);
                    break;
                case 3:
                    longValue = SafeParcelReader.l(parcel, header);
                    break;
                case 4:
                    longObject = SafeParcelReader.m(parcel, header);
                    break;
                case 5:
                    // Field 5 is read by hand. A returned value of 0 gives a null Float, and any
                    // other value leads to a single float read from the parcel.
                    int size = SafeParcelReader.n(parcel, header);
                    if (size == 0) {
                        floatValue = null;
                        break;
                    } else {
                        SafeParcelReader.q(parcel, size, 4);
                        floatValue = Float.valueOf(parcel.readFloat());
                        break;
                    }
                case 6:
                    secondString = SafeParcelReader.u(parcel, header);
                    break;
                case 7:
                    thirdString = SafeParcelReader.u(parcel, header);
                    break;
                case 8:
                    doubleValue = SafeParcelReader.g(parcel, header);
                    break;
                default:
                    SafeParcelReader.o(parcel, header);
                    break;
            }
        }
        SafeParcelReader.e(parcel, end);
        // Arguments follow field-id order 1 to 8, not the order in which the locals are declared.
        return new zznc(intValue, firstString, longValue, longObject, floatValue, secondString, thirdString, doubleValue);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new zznc[i];
    }
}
