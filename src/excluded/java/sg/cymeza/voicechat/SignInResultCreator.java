/*
 * Rebuilds a zak from a parcel of numbered fields, an int, a ConnectionResult and a zav in any
 * order, and makes zak arrays for the Parcelable contract.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.signin.internal.zak;

public final class SignInResultCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int p = SafeParcelReader.p(parcel);
        // Missing fields leave the int at 0 and both objects null; ids other than 1 to 3 go to the
        // default branch.
        int i = 0;
        ConnectionResult connectionResult = null;
        zav zavVar = null;
        while (parcel.dataPosition() < p) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id.
            switch ((char) readInt) {
                case 1:
                    i = SafeParcelReader.j(parcel, readInt);
                    break;
                case 2:
                    connectionResult = SafeParcelReader.v(parcel, readInt, ConnectionResult.CREATOR);
                    break;
                case 3:
                    zavVar = SafeParcelReader.v(parcel, readInt, zav.CREATOR);
                    break;
                default:
                    SafeParcelReader.o(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.e(parcel, p);
        return new zak(i, connectionResult, zavVar);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zak[i];
    }
}
