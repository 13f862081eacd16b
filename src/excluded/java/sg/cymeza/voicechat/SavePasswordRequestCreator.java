/*
 * Rebuilds a SavePasswordRequest from a Parcel by walking its tagged fields up to an end offset,
 * then passing the three fields it reads to the constructor.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.SavePasswordRequest;
import com.google.android.gms.auth.api.identity.SignInPassword;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SavePasswordRequestCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        int size = SafeParcelReader.p(in);

        // Fields missing from the parcel keep these defaults: 0, null and null.
        int value = 0;
        SignInPassword signinPassword = null;
        String str = null;

        // size is used as the end position, so the loop stops once the read cursor reaches it.
        while (in.dataPosition() < size) {
            int readInt = in.readInt();
            // The char cast keeps only the low 16 bits of the header, and those select the field:
            // 1 is the password, 2 the string and 3 the int.
            switch ((char) readInt) {
                case 1:
                    signinPassword = SafeParcelReader.v(in, readInt, SignInPassword.CREATOR);
                    break;
                case 2:
                    str = SafeParcelReader.u(in, readInt);
                    break;
                case 3:
                    value = SafeParcelReader.j(in, readInt);
                    break;
                default:
                    SafeParcelReader.o(in, readInt);
                    break;
            }
        }
        SafeParcelReader.e(in, size);
        return new SavePasswordRequest(signinPassword, str, value);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an array of the requested length filled with nulls.
        return new SavePasswordRequest[size];
    }

}
