/*
 * Rebuilds a zan object from a safe-parcel encoded parcel. It reads the object header to find the
 * end offset, then reads one field header at a time until that offset. Field 1 becomes the version
 * code, field 2 a typed list of zal and field 3 a string. Any other field is skipped, and the
 * result is built from whatever was found.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.response.zal;
import com.google.android.gms.common.server.response.zan;

import java.util.ArrayList;

public final class ZanCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields absent from the parcel keep these defaults: version code 0, a null list and a
        // null string.
        int versionCode = 0;
        ArrayList<zal> list = null;
        String accountName = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The field id sits in the low 16 bits of the header, and the cast to char keeps
            // exactly those bits.
            char fieldId = (char) header;
            switch (fieldId) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    list = SafeParcelReader.createTypedList(parcel, header, zal.CREATOR);
                    break;
                case 3:
                    accountName = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // An unknown field is skipped by its encoded length, so extra fields from a
                    // newer writer do not break parsing.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails if reading stopped anywhere other than the end offset taken from the object
        // header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zan(versionCode, list, accountName);
    }

    @Override
    public final Object[] newArray(int length) {
        return new zan[length];
    }
}
