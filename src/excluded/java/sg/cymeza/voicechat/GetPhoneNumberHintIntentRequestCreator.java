/*
 * Rebuilds a GetPhoneNumberHintIntentRequest from a SafeParcel-encoded parcel that carries one int
 * field, and makes typed arrays of it.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class GetPhoneNumberHintIntentRequestCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Stays 0 when the parcel has no field 1.
        int i = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of a header are the field id. Id 1 is read as the int, and any other
            // id is skipped by its length so that extra fields do not break parsing.
            if ((char) header != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                i = SafeParcelReader.readInt(parcel, header);
            }
        }
        // Throws if the reads did not end exactly at the object's end position.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new GetPhoneNumberHintIntentRequest(i);
    }

    @Override // android.os.Parcelable.Creator
    public Object[] newArray(int i) {
        return new GetPhoneNumberHintIntentRequest[i];
    }
}
