/*
 * Rebuilds an AccountChangeEventsResponse from a SafeParcel-encoded Parcel. It reads the object
 * header to learn where the object ends, then walks field headers up to that end. Field 1 is read
 * as the version int and field 2 as a typed list of AccountChangeEvent, and any other field id is
 * skipped. newArray supplies the typed array Parcelable needs.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.AccountChangeEvent;
import com.google.android.gms.auth.AccountChangeEventsResponse;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class AccountChangeEventsResponseCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // If field 1 or field 2 never appears, the response is built with version 0 or a null
        // list.
        int version = 0;
        ArrayList events = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting to char keeps the low 16 bits of the header, which the comparisons below use
            // as the field id.
            char fieldId = (char) header;
            if (fieldId == 1) {
                version = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                events = SafeParcelReader.createTypedList(parcel, header, AccountChangeEvent.CREATOR);
            }
        }
        // Checks that reading stopped exactly at the object's end before the response is built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AccountChangeEventsResponse(version, events);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new AccountChangeEventsResponse[size];
    }
}
