/*
 * Parcelable creator that reads a SafeParcel-framed object into a zaa holding two ints and an
 * Intent.
 */
package sg.cymeza.voicechat;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.signin.internal.zaa;

public final class SignInResultCreator2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel( final Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int secondValue = 0;

        int firstValue = 0;
        Intent intent = null;

        // Reads fields until the end recorded in the header. Fields that are absent keep their
        // defaults of 0 or null, and the order of fields in the parcel does not matter.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId;
            // The low 16 bits of each header carry the field id; ids other than 1, 2 and 3 are
            // skipped.
            fieldId = (char)header;
            if (fieldId == 1) {
                firstValue = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 2) {
                secondValue = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId != 3) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                intent = SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zaa(firstValue, secondValue, intent);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zaa[size];
    }
}
