/*
 * Rebuilds a SignInPassword from a parcel, keeping fields 1 and 2 as displayName and id, and makes
 * typed arrays for Parcelable.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.SignInPassword;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInPasswordCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        // The loop runs while the data position is below the value returned here.
        int length = SafeParcelReader.p(in);
        String displayName = null;
        String id = null;
        while (in.dataPosition() < length) {
            int parameter = in.readInt();
            // Casting the header to char keeps its low 16 bits, so a header of 0x00080001 selects
            // case 1.
            switch ((char) parameter) {
                case 1:
                    displayName = SafeParcelReader.u(in, parameter);
                    break;
                case 2:
                    id = SafeParcelReader.u(in, parameter);
                    break;
                default:
                    // Any other field number goes to SafeParcelReader.o with its header, and
                    // absent fields stay null.
                    SafeParcelReader.o(in, parameter);
                    break;
            }
        }
        SafeParcelReader.e(in, length);
        return new SignInPassword(displayName, id);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInPassword[size];
    }
}
