/*
 * Decodes a safe-parcel encoded Parcel into a zav. The header gives the payload's end offset,
 * tagged fields are read in any order into locals by id, and the five values then go to the
 * constructor. A field absent from the parcel keeps null, 0 or false.
 */
package sg.cymeza.voicechat;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.zav;

public final class AccountResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        IBinder binder = null;
        ConnectionResult result = null;
        int intField = 0;
        boolean flag1 = false;
        boolean flag2 = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id; the full int
            // still goes to each reader because it also carries the field's length.
            int fieldId = (char) readInt;
            if (fieldId != 1) {
                if (fieldId == 2) {
                    binder = SafeParcelReader.readIBinder(parcel, readInt);
                } else if (fieldId == 3) {
                    result = SafeParcelReader.createParcelable(parcel, readInt, ConnectionResult.CREATOR);
                } else if (fieldId == 4) {
                    flag1 = SafeParcelReader.readBoolean(parcel, readInt);
                } else if (fieldId != 5) {
                    // Ids other than 1 to 5 are skipped by their encoded length, so extra fields
                    // do not stop decoding.
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                } else {
                    flag2 = SafeParcelReader.readBoolean(parcel, readInt);
                }
            } else {
                intField = SafeParcelReader.readInt(parcel, readInt);
            }
        }
        // Throws if reading did not stop exactly at the header's end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zav(intField, binder, result, flag1, flag2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zav[i];
    }
}
