/*
 * Rebuilds an AuthorizationRequest from a SafeParcel-encoded Parcel. createFromParcel reads the
 * object header, then reads one field header at a time and dispatches on its field id to the
 * matching SafeParcelReader call. newArray supplies typed arrays for the Parcelable machinery.
 */
package sg.cymeza.voicechat;

import android.accounts.Account;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.AuthorizationRequest;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class AuthorizationRequestCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        // Returns the absolute parcel position where this object's data stops; the loop below must
        // not read past it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList scopes = null;
        String stringField2 = null;
        Account account = null;
        String stringField6 = null;
        String stringField7 = null;
        Bundle bundle = null;
        boolean booleanField3 = false;
        boolean booleanField4 = false;
        boolean booleanField8 = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The cast keeps only the low 16 bits of the field header, which hold the field id;
            // the full header is still passed on so each reader can find the field's size.
            switch ((char) readInt) {
                case 1:
                    scopes = SafeParcelReader.createTypedList(parcel, readInt, Scope.CREATOR);
                    break;
                case 2:
                    stringField2 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 3:
                    booleanField3 = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 4:
                    booleanField4 = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 5:
                    account = SafeParcelReader.createParcelable(parcel, readInt, Account.CREATOR);
                    break;
                case 6:
                    stringField6 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 7:
                    stringField7 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 8:
                    booleanField8 = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 9:
                    bundle = SafeParcelReader.createBundle(parcel, readInt);
                    break;
                default:
                    // Skipping by the size in the header lets parcels that carry field ids not
                    // listed here still decode.
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Fails if reading ended past the declared end, which would mean a field length disagreed
        // with the object header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AuthorizationRequest(scopes, stringField2, booleanField3, booleanField4, account, stringField6, stringField7, booleanField8, bundle);
    }

    @Override
    public Object[] newArray(int i) {
        return new AuthorizationRequest[i];
    }
}
