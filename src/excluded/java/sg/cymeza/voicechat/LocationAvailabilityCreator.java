/*
 * Rebuilds a LocationAvailability from a safe parcel. The header gives the object's end, and the
 * loop reads tagged fields until it reaches that point. Each known field id fills its local, and
 * unknown ids are skipped so extra fields do not break reading. Fields absent from the parcel keep
 * the values set before the loop.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.zzal;

public final class LocationAvailabilityCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int secondStatus = 1;
        long elapsedTime = 0;
        zzal[] entries = null;
        boolean flag = false;
        int statusCode = 1000;
        int firstStatus = 1;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the header, which hold the field id. The
            // whole header is still passed on so each reader can find the field's size.
            switch ((char) readInt) {
                case 1:
                    firstStatus = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    secondStatus = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 3:
                    elapsedTime = SafeParcelReader.readLong(parcel, readInt);
                    break;
                case 4:
                    statusCode = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 5:
                    entries = SafeParcelReader.createTypedArray(parcel, readInt, zzal.CREATOR);
                    break;
                case 6:
                    flag = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Fails unless reading stopped exactly at the end taken from the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The value from field 4 is the first constructor argument, ahead of fields 1 and 2, so
        // parcel order and argument order differ.
        return new LocationAvailability(statusCode, firstStatus, secondStatus, elapsedTime, entries, flag);
    }

    @Override
    public final Object[] newArray(int i) {
        return new LocationAvailability[i];
    }
}
