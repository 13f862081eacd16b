/*
 * Rebuilds a GoogleSignInAccount from a parcel written in the SafeParcel layout. createFromParcel
 * reads the object header to learn where this object's bytes end. It then reads one field header
 * at a time and uses the field id to fill one local per field. Finally it passes all twelve locals
 * to the account constructor. Fields missing from the parcel keep their starting null or zero, so
 * a writer that omits some ids still yields an account.
 */
package sg.cymeza.voicechat;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class GoogleSignInAccountCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // End offset of this object's data; the loop below must stop exactly there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int version = 0;
        String id = null;
        String tokenId = null;
        String email = null;
        String displayName = null;
        android.net.Uri photoUrl = null;
        String idToken = null;
        String serverAuthCode = null;
        ArrayList grantedScopes = null;
        String obfuscatedIdentifier = null;
        String house = null;
        long expirationTime = 0L;

        while (parcel.dataPosition() < end) {
            int type = parcel.readInt();
            // The cast keeps the low 16 bits of the header, which hold the field id, while the
            // full header is still handed to each reader so it can find the field's length.
            // Example: a header whose low half is 4 fills email.
            switch ((char) type) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, type);
                    break;
                case 2:
                    id = SafeParcelReader.createString(parcel, type);
                    break;
                case 3:
                    tokenId = SafeParcelReader.createString(parcel, type);
                    break;
                case 4:
                    email = SafeParcelReader.createString(parcel, type);
                    break;
                case 5:
                    displayName = SafeParcelReader.createString(parcel, type);
                    break;
                case 6:
                    photoUrl = SafeParcelReader.createParcelable(parcel, type, Uri.CREATOR);
                    break;
                case 7:
                    idToken = SafeParcelReader.createString(parcel, type);
                    break;
                case 8:
                    expirationTime = SafeParcelReader.readLong(parcel, type);
                    break;
                case 9:
                    serverAuthCode = SafeParcelReader.createString(parcel, type);
                    break;
                case 10:
                    grantedScopes = SafeParcelReader.createTypedList(parcel, type, Scope.CREATOR);
                    break;
                case 11:
                    obfuscatedIdentifier = SafeParcelReader.createString(parcel, type);
                    break;
                case 12:
                    house = SafeParcelReader.createString(parcel, type);
                    break;
                // Unrecognised ids are stepped over by their recorded length, so a writer with
                // extra fields can still be read.
                default:
                    SafeParcelReader.skipUnknownField(parcel, type);
                    break;
            }
        }
        // Throws if the reads did not finish exactly at the end offset, so a malformed parcel
        // fails here instead of returning a partial account.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field ids 1 through 12 in order, with expirationTime coming from id 8.
        return new GoogleSignInAccount(version, id, tokenId, email, displayName, photoUrl, idToken, expirationTime, serverAuthCode, grantedScopes, obfuscatedIdentifier, house);
    }

    @Override
    public final Object[] newArray(int size) {
        return new GoogleSignInAccount[size];
    }
}
