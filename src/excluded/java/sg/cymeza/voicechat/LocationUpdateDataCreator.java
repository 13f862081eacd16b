/*
 * Reads a zzei back from a Parcel in SafeParcel format. Fields arrive as header-tagged records in
 * any order. The loop dispatches each record by its field id, skips ids it does not know and
 * collects values into locals, so a field absent from the parcel keeps its default of 1 for
 * version or null for the rest. The collected values then go to the zzei constructor.
 */
package sg.cymeza.voicechat;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.location.zzeg;
import com.google.android.gms.internal.location.zzei;

public final class LocationUpdateDataCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Reads the object header and returns the position where its payload ends; the loop reads
        // records until it reaches that position.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int version = 1;
        zzeg locationData = null;
        IBinder firstBinder = null;
        IBinder secondBinder = null;
        PendingIntent pendingIntent = null;
        IBinder thirdBinder = null;
        String text = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting to char keeps the low 16 bits of the header, which hold the field id; for
            // example, header 0x00080003 selects case 3.
            switch ((char) header) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    locationData = SafeParcelReader.createParcelable(parcel, header, zzeg.CREATOR);
                    break;
                case 3:
                    firstBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 4:
                    pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    break;
                case 5:
                    secondBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 6:
                    thirdBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                // Id 7 has no case, so it goes to the default branch and is skipped like any
                // unknown id.
                case 8:
                    text = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if the reads did not finish exactly at the end position that the header gave.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The arguments are not in field-id order: the binder from id 5 comes before the
        // PendingIntent from id 4.
        return new zzei(version, locationData, firstBinder, secondBinder, pendingIntent, thirdBinder, text);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new zzei[i];
    }
}
