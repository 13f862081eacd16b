/*
 * Turns a Play services SafeParcel into a RetrieveBytesRequest. It reads tagged fields until the
 * object's end offset, keeping field 1 as a string list and field 2 as a boolean, and skips any
 * other field.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.blockstore.RetrieveBytesRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class RetrieveBytesRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        ArrayList<String> list = null;
        // y is the absolute end position of this object, so the loop stops there even when more
        // data follows in the parcel.
        int y = SafeParcelReader.validateObjectHeader(parcel);
        boolean allow = false;
        while (parcel.dataPosition() < y) {
            int readInt = parcel.readInt();
            // The low 16 bits of each header int hold the field id; the whole header is still
            // passed on so the reader can get the field size.
            switch ('￿' & readInt) {
                case 1:
                    list = SafeParcelReader.createStringList(parcel, readInt);
                    break;
                case 2:
                    allow = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // This throws if reading went past y, which catches a corrupt or mismatched layout. Fields
        // that never appeared keep their defaults: null list, false.
        SafeParcelReader.ensureAtEnd(parcel, y);
        return new RetrieveBytesRequest(list, allow);
    }

    @Override
    public final Object[] newArray(int i) {
        return new RetrieveBytesRequest[i];
    }
}
