/*
 * Rebuilds a zzj from a parcel of numbered fields, accepting ids 1 to 4 in any order, and makes
 * zzj arrays for the Parcelable contract.
 */
package sg.cymeza.voicechat;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.location.zzh;
import com.google.android.gms.internal.location.zzj;

public final class LocationRequestCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int p = SafeParcelReader.p(parcel);
        IBinder iBinder = null;
        IBinder iBinder2 = null;
        zzh zzhVar = null;
        // Defaults for fields absent from the parcel: the int starts at 1, while the zzh and both
        // binders stay null; reading stops once the parcel position reaches p.
        int i = 1;
        while (parcel.dataPosition() < p) {
            int readInt = parcel.readInt();
            // The char cast keeps only the low 16 bits of each header int as the field id, so a
            // header of 0x00080003 selects case 3.
            switch ((char) readInt) {
                case 1:
                    i = SafeParcelReader.j(parcel, readInt);
                    break;
                case 2:
                    zzhVar = SafeParcelReader.v(parcel, readInt, zzh.CREATOR);
                    break;
                case 3:
                    iBinder = SafeParcelReader.i(parcel, readInt);
                    break;
                case 4:
                    iBinder2 = SafeParcelReader.i(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.o(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.e(parcel, p);
        // Constructor arguments follow field-id order, so field 3's binder comes before field 4's.
        return new zzj(i, zzhVar, iBinder, iBinder2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzj[i];
    }
}
