/*
 * Rebuilds a CreateRestoreCredentialResponse from a parcel in the SafeParcel format. Field id 1 is
 * read as a Bundle and every other id is skipped. If field 1 is absent, the response is built with
 * a null bundle.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.blockstore.restorecredential.CreateRestoreCredentialResponse;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class CreateRestoreCredentialResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int p = SafeParcelReader.validateObjectHeader(parcel);
        Bundle bundle = null;
        while (parcel.dataPosition() < p) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header, which hold the field id.
            if ((char) header != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                bundle = SafeParcelReader.createBundle(parcel, header);
            }
        }
        // This throws if reading stopped anywhere other than the end position returned by
        // validateObjectHeader.
        SafeParcelReader.ensureAtEnd(parcel, p);
        return new CreateRestoreCredentialResponse(bundle);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CreateRestoreCredentialResponse[size];
    }
}
