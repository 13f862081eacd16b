/*
 * Rebuilds a CloudMessage from a safe-parcel. It reads field headers up to the end position given
 * by the object header and keeps the Intent from field id 1. It skips every other field, then
 * checks that the parcel ends exactly there.
 */
package sg.cymeza.voicechat;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cloudmessaging.CloudMessage;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class CloudMessageCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int p = SafeParcelReader.validateObjectHeader(parcel);
        // If no field with id 1 is present, the message is built with a null intent.
        Intent intent = null;
        while (parcel.dataPosition() < p) {
            // The header int carries the field id in its low 16 bits, which the char cast
            // extracts.
            int c = parcel.readInt();
            // Field id 1 holds the intent; other fields are skipped
            if (((char) c) != 1) {
                SafeParcelReader.skipUnknownField(parcel, c);
            } else {
                intent = SafeParcelReader.createParcelable(parcel, c, Intent.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, p);
        return new CloudMessage(intent);
    }

    @Override
    public final Object[] newArray(int i) {
        return new CloudMessage[i];
    }
}
