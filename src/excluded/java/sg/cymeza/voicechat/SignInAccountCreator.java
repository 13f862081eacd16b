/*
 * Rebuilds a SignInAccount from a SafeParcel-encoded Parcel for the Parcelable.Creator contract.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.SignInAccount;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInAccountCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader returns the end position of this object's data, and the loop reads
        // field headers until it reaches that position.
        int p = SafeParcelReader.validateObjectHeader(parcel);
        // Absent string fields stay empty, and an absent account stays null.
        String str = "";
        String str2 = "";
        GoogleSignInAccount googleSignInAccount = null;
        while (parcel.dataPosition() < p) {
            int readInt = parcel.readInt();
            // The (char) cast keeps the low 16 bits of the header, which hold the field id. Ids 4
            // and 8 are strings and 7 is a GoogleSignInAccount. Any other id is skipped, so
            // unknown fields do not stop reading.
            int i = (char) readInt;
            if (i == 4) {
                str = SafeParcelReader.createString(parcel, readInt);
            } else if (i != 7) {
                if (i != 8) {
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                } else {
                    str2 = SafeParcelReader.createString(parcel, readInt);
                }
            } else {
                googleSignInAccount = SafeParcelReader.createParcelable(parcel, readInt, GoogleSignInAccount.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, p);
        return new SignInAccount(str, googleSignInAccount, str2);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new SignInAccount[i];
    }
}
