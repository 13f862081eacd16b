/*
 * Rebuilds a zat object from a parcel laid out in the SafeParcel format. Field id 1 and field id 3
 * are ints, id 2 is an Account and id 4 is a GoogleSignInAccount. Unknown ids are skipped. Any
 * field that is absent keeps its default of 0 or null.
 */
package sg.cymeza.voicechat;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.zat;

public final class AccountInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        GoogleSignInAccount googleSignInAccount = null;
        // validateObjectHeader returns the parcel position where this object ends, and the loop
        // reads fields until it reaches that position.
        int p = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        Account account = null;
        int i2 = 0;
        while (parcel.dataPosition() < p) {
            int header = parcel.readInt();
            // Casting the header to char keeps its low 16 bits, which hold the field id.
            switch ((char) header) {
                case 1:
                    i = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    account = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
                    break;
                case 3:
                    i2 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    googleSignInAccount = SafeParcelReader.createParcelable(parcel, header, GoogleSignInAccount.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // ensureAtEnd throws if reading stopped anywhere other than the end position p.
        SafeParcelReader.ensureAtEnd(parcel, p);
        return new zat(i, account, i2, googleSignInAccount);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zat[i];
    }
}
