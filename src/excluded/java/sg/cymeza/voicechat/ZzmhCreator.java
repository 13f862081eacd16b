/*
 * Rebuilds a zzmh from a Parcel with the same header loop as the other SafeParcelReader creators.
 * It reads a string (id 1), a long (id 2) and an int (id 3), skips unknown ids, and constructs the
 * object from them.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.measurement.internal.zzmh;

public final class ZzmhCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.p(parcel);
        String stringField1 = null;
        // A field that is absent leaves its default of null or 0 in the result.
        int intField3 = 0;
        long longField2 = 0;
        // Each field starts with a header whose low 16 bits are the field id
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 1:
                    stringField1 = SafeParcelReader.u(parcel, readInt);
                    break;
                case 2:
                    longField2 = SafeParcelReader.l(parcel, readInt);
                    break;
                case 3:
                    intField3 = SafeParcelReader.j(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.o(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.e(parcel, end);
        // Here ids 1, 2 and 3 are passed in id order.
        return new zzmh(stringField1, longField2, intField3);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzmh[i];
    }
}
