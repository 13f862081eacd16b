/*
 * Parcelable creator that rebuilds a LocationSettingsResult by walking a safe-parcel field by
 * field, reading field 1 as a Status and field 2 as LocationSettingsStates and handing any other
 * field to SafeParcelReader.o.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;

public final class LocationSettingsResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int p = SafeParcelReader.p(parcel);
        Status status = null;
        LocationSettingsStates locationSettingsStates = null;
        // The loop runs until the parcel position reaches the bound p; a field that never appears
        // leaves its value null.
        while (parcel.dataPosition() < p) {
            final int header = parcel.readInt();
            // Only the low 16 bits of the header pick the field: a header of 0x00080002 casts to
            // 2.
            switch ((char) header) {
                case 1: {
                    status = SafeParcelReader.v(parcel, header, Status.CREATOR);
                    continue;
                }
                case 2: {
                    locationSettingsStates = SafeParcelReader.v(parcel, header, LocationSettingsStates.CREATOR);
                    continue;
                }
                default: {
                    SafeParcelReader.o(parcel, header);
                    continue;
                }
            }
        }
        SafeParcelReader.e(parcel, p);
        return new LocationSettingsResult(status, locationSettingsStates);
    }
    
    @Override
    public final Object[] newArray(final int n) {
        // Sized array for Parcelable bulk reads; its entries start out null.
        return new LocationSettingsResult[n];
    }
}
