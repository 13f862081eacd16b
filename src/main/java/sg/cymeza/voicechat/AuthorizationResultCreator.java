/*
 * Parcelable creator that rebuilds an AuthorizationResult from a safe-parcel. It reads the object
 * header to find where the object ends, then reads field headers in a loop until that position. By
 * field id it fills three strings, a string list, a sign-in account and a pending intent.
 */
package sg.cymeza.voicechat;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.AuthorizationResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class AuthorizationResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Any field that is absent from the parcel stays null in the result.
        String firstText = null;
        String secondText = null;
        String thirdText = null;
        ArrayList<String> stringList = null;
        GoogleSignInAccount googleSignInAccount = null;
        PendingIntent pendingIntent = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Casting to char keeps the low 16 bits of the header as the field id; the readers
            // still get the full header value.
            switch ((char) readInt) {
                case 1:
                    firstText = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 2:
                    secondText = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 3:
                    thirdText = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 4:
                    stringList = SafeParcelReader.createStringList(parcel, readInt);
                    break;
                case 5:
                    googleSignInAccount = SafeParcelReader.createParcelable(parcel, readInt, GoogleSignInAccount.CREATOR);
                    break;
                case 6:
                    pendingIntent = SafeParcelReader.createParcelable(parcel, readInt, PendingIntent.CREATOR);
                    break;
                // Unknown ids are skipped, so a parcel with extra fields can still be read.
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Checks that the reads ended exactly at the end position taken from the object header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AuthorizationResult(firstText, secondText, thirdText, stringList, googleSignInAccount, pendingIntent);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AuthorizationResult[i];
    }
}
