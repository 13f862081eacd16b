/*
 * Rebuilds a LocationSettingsRequest from a SafeParcel-encoded Parcel by reading fields until the
 * object's end position. Field 1 is the LocationRequest list, field 2 is alwaysShow and field 3 is
 * needBle. Any field that is absent stays null or false.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;

import java.util.ArrayList;

public final class LocationSettingsRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        boolean alwaysShow = false;
        ArrayList arrayList = null;
        boolean needBle = false;
        // validateObjectHeader reads the object header and returns the absolute end position that
        // bounds the loop.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the header, which hold the field id; the full
            // readInt still goes to the readers, which take the field size from it.
            char c = (char) readInt;
            if (c == 1) {
                arrayList = SafeParcelReader.createTypedList(parcel, readInt, LocationRequest.CREATOR);
            } else if (c == 2) {
                alwaysShow = SafeParcelReader.readBoolean(parcel, readInt);
            } else if (c != 3) {
                // Unknown ids are skipped by their encoded size, so extra fields from a sender do
                // not stop parsing.
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                needBle = SafeParcelReader.readBoolean(parcel, readInt);
            }
        }
        // Throws if reading did not stop exactly at end, so a bad field size is not accepted
        // silently.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new LocationSettingsRequest(arrayList, alwaysShow, needBle);
    }

    @Override
    public final Object[] newArray(int i) {
        return new LocationSettingsRequest[i];
    }
}
