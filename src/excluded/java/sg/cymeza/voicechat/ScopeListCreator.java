/*
 * Rebuilds a zax from a parcel of numbered fields, three ints and a Scope array accepted in any
 * order, and makes zax arrays for the Parcelable contract.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.zax;

public final class ScopeListCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int p = SafeParcelReader.p(parcel);
        // Fields absent from the parcel leave the ints at 0 and the Scope array null.
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        Scope[] scopeArr = null;
        while (parcel.dataPosition() < p) {
            int readInt = parcel.readInt();
            // Only the low 16 bits of the header pick the case, through the char cast.
            switch ((char) readInt) {
                case 1:
                    i3 = SafeParcelReader.j(parcel, readInt);
                    break;
                case 2:
                    i = SafeParcelReader.j(parcel, readInt);
                    break;
                case 3:
                    i2 = SafeParcelReader.j(parcel, readInt);
                    break;
                case 4:
                    scopeArr = SafeParcelReader.c(parcel, readInt, Scope.CREATOR);
                    break;
                default:
                    SafeParcelReader.o(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.e(parcel, p);
        // Field 1 is read into i3 and field 2 into i, so this call still passes the fields in id
        // order 1, 2, 3, 4.
        return new zax(i3, i, i2, scopeArr);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zax[i];
    }
}
