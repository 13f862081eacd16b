/*
 * Rebuilds a SignInConfiguration from a Parcel written as a sequence of headers. It reads int
 * headers until the data position reaches the end value from the first reader call, and uses the
 * low 16 bits of each header as a field id. Field 2 becomes the name string, field 5 becomes
 * GoogleSignInOptions, and any other header goes to another reader call. A field that is absent
 * from the parcel stays null in the result.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInConfigurationCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.p(parcel);
        GoogleSignInOptions googleSignInOptions = null;
        String name = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps only the low 16 bits as the field id; the full header is still
            // passed to each reader call.
            switch ((char) header) {
                case 2:
                    name = SafeParcelReader.u(parcel, header);
                    break;
                case 5:
                    googleSignInOptions = SafeParcelReader.v(parcel, header, GoogleSignInOptions.CREATOR);
                    break;
                default:
                    SafeParcelReader.o(parcel, header);
                    break;
            }
        }
        SafeParcelReader.e(parcel, end);
        return new SignInConfiguration(name, googleSignInOptions);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SignInConfiguration[i];
    }
}
