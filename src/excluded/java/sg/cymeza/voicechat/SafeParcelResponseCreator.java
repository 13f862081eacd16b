/*
 * Rebuilds a zal object from a Parcel in the safe-parcel format. It reads the header to find where
 * the object ends, then loops over tagged fields until the data position reaches that end.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.response.zal;
import com.google.android.gms.common.server.response.zam;

import java.util.ArrayList;

public final class SafeParcelResponseCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int p = SafeParcelReader.p(parcel);
        String str = null;
        ArrayList arrayList = null;
        int i = 0;
        while (parcel.dataPosition() < p) {
            int readInt = parcel.readInt();
            // The header int is narrowed to a char to get the field id. Id 1 is read as an int, 2
            // as a string and 3 as a list of zam, and any other id is skipped, so unknown fields
            // are tolerated.
            char c = (char) readInt;
            if (c != 1) {
                if (c != 2) {
                    if (c != 3) {
                        SafeParcelReader.o(parcel, readInt);
                    } else {
                        arrayList = SafeParcelReader.d(parcel, readInt, zam.CREATOR);
                    }
                } else {
                    str = SafeParcelReader.u(parcel, readInt);
                }
            } else {
                i = SafeParcelReader.j(parcel, readInt);
            }
        }
        SafeParcelReader.e(parcel, p);
        // Fields absent from the parcel keep their starting values of 0, null and null.
        return new zal(i, str, arrayList);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new zal[i];
    }
}
