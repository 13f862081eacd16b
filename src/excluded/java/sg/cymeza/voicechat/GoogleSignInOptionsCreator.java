/*
 * Rebuilds a GoogleSignInOptions from a safe parcel by walking the field headers until the parcel
 * position reaches the end bound. Each header's low 16 bits pick one of ten known fields, and the
 * matching SafeParcelReader call fills the local for that field. Unknown ids go to
 * SafeParcelReader.o, so a parcel holding extra fields can still be read. A field that is absent
 * keeps its default: 0 for the version, null for objects and false for the flags. For example, a
 * parcel that holds only field 4 yields options with the id-token flag set and everything else at
 * its default.
 */
package sg.cymeza.voicechat;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class GoogleSignInOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The bound returned here ends the loop below and is passed again to SafeParcelReader.e
        // once every field has been read.
        int end = SafeParcelReader.p(parcel);
        int versionCode = 0;
        ArrayList scopes = null;
        Account account = null;
        String serverClientId = null;
        String hostedDomain = null;
        ArrayList extensions = null;
        String logSessionId = null;
        boolean idTokenRequested = false;
        boolean serverAuthCodeRequested = false;
        boolean forceCodeForRefreshToken = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps only the low 16 bits of the header as the field id, so '\b',
            // '\t' and '\n' below are ids 8, 9 and 10.
            switch ((char) readInt) {
                case 1:
                    versionCode = SafeParcelReader.j(parcel, readInt);
                    break;
                case 2:
                    scopes = SafeParcelReader.d(parcel, readInt, Scope.CREATOR);
                    break;
                case 3:
                    account = SafeParcelReader.v(parcel, readInt, Account.CREATOR);
                    break;
                case 4:
                    idTokenRequested = SafeParcelReader.f(parcel, readInt);
                    break;
                case 5:
                    serverAuthCodeRequested = SafeParcelReader.f(parcel, readInt);
                    break;
                case 6:
                    forceCodeForRefreshToken = SafeParcelReader.f(parcel, readInt);
                    break;
                case 7:
                    serverClientId = SafeParcelReader.u(parcel, readInt);
                    break;
                case '\b':
                    hostedDomain = SafeParcelReader.u(parcel, readInt);
                    break;
                case '\t':
                    extensions = SafeParcelReader.d(parcel, readInt, GoogleSignInOptionsExtensionParcelable.CREATOR);
                    break;
                case '\n':
                    logSessionId = SafeParcelReader.u(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.o(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.e(parcel, end);
        // The constructor takes the three flags before the strings, which is not the order of
        // their field ids.
        return new GoogleSignInOptions(versionCode, scopes, account, idTokenRequested, serverAuthCodeRequested, forceCodeForRefreshToken, serverClientId, hostedDomain, extensions, logSessionId);
    }

    @Override
    public final Object[] newArray(int i) {
        // The array is filled with nulls, as Parcelable.Creator requires of newArray.
        return new GoogleSignInOptions[i];
    }
}
