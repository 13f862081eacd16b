/*
 * Decodes a safe-parcel encoded Parcel into an AuthenticatorAttestationResponse. Fields are read
 * by id up to the end offset from the header: three byte arrays and a string array, which go to
 * the constructor in id order. Any field that is not present stays null.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorAttestationResponse;

public final class AuthenticatorAttestationResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        byte[] keyHandle = null;
        byte[] clientDataJson = null;
        byte[] attestationObject = null;
        String[] transports = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            int fieldId = (char) readInt;
            // There is no case for id 1, so an id-1 field falls through to the skip branch like
            // any other unknown id.
            if (fieldId == 2) {
                keyHandle = SafeParcelReader.createByteArray(parcel, readInt);
            } else if (fieldId == 3) {
                clientDataJson = SafeParcelReader.createByteArray(parcel, readInt);
            } else if (fieldId == 4) {
                attestationObject = SafeParcelReader.createByteArray(parcel, readInt);
            } else if (fieldId != 5) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                transports = SafeParcelReader.createStringArray(parcel, readInt);
            }
        }
        // Throws if decoding ended anywhere but the header's end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AuthenticatorAttestationResponse(keyHandle, clientDataJson, attestationObject, transports);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AuthenticatorAttestationResponse[i];
    }
}
