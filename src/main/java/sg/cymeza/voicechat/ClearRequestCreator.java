/*
 * Parcelable creator that rebuilds a ClearRestoreCredentialRequest from the safe-parcel format,
 * where field 1 holds a Bundle and any other field is skipped.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.blockstore.restorecredential.ClearRestoreCredentialRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ClearRequestCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Stays null when field 1 is absent, and the request is then built with null.
        Bundle bundle = null;

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // A safe-parcel header keeps the field id in its low 16 bits; the char cast keeps
            // exactly those bits.
            char fieldId = (char) header;
            if (fieldId != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                bundle = SafeParcelReader.createBundle(parcel, header);
            }
        }

        // Throws if reading stopped anywhere but the object's end, so a malformed parcel fails
        // here.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ClearRestoreCredentialRequest(bundle);
    }

    public final Object[] newArray(int size) {
        return new ClearRestoreCredentialRequest[size];
    }
}
