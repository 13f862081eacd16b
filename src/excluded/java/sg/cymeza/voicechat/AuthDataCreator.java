/*
 * Rebuilds a zzaq from a SafeParcel-encoded Parcel by reading field headers up to the object's end
 * offset. It also supplies correctly typed arrays when a Parcelable array is created.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.auth.zzaq;

public final class AuthDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int length = SafeParcelReader.validateObjectHeader(parcel);
        int authUid = 0;
        String accountName = null;
        while (parcel.dataPosition() < length) {
            int header = parcel.readInt();
            // The cast keeps the low 16 bits of the header as the field id. Id 1 is read as the
            // int and id 2 as the string; any other id is skipped. Absent fields therefore stay 0
            // and null.
            char param = (char) header;
            if (param == 1) {
                authUid = SafeParcelReader.readInt(parcel, header);
            } else if (param == 2) {
                accountName = SafeParcelReader.createString(parcel, header);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, length);
        return new zzaq(authUid, accountName);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzaq[i];
    }
}
