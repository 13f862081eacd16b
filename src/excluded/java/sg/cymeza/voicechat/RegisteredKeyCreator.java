/*
 * Rebuilds a RegisteredKey from a Parcel with SafeParcelReader, reading field headers until the
 * parcel position reaches the bound returned by SafeParcelReader.p. Field 2 supplies the
 * KeyHandle, 3 the challenge and 4 the app id. Other ids go to SafeParcelReader.o. A field that
 * never appears stays null in the built key.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.u2f.api.common.KeyHandle;
import com.google.android.gms.fido.u2f.api.common.RegisteredKey;

public final class RegisteredKeyCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.p(parcel);
        KeyHandle keyHandle = null;
        String challenge = null;
        String appId = null;

        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id; for example a
            // header of 0x00080003 gives id 3.
            char fieldId = (char)header;
            if (fieldId != 2) {
                if (fieldId != 3) {
                    if (fieldId != 4) {
                        SafeParcelReader.o(parcel, header);
                    } else {
                        appId = SafeParcelReader.u(parcel, header);
                    }
                } else {
                    challenge = SafeParcelReader.u(parcel, header);
                }
            } else {
                keyHandle = SafeParcelReader.v(parcel, header, KeyHandle.CREATOR);
            }
        }

        // SafeParcelReader.e gets the same end bound once the loop stops, before the key is built.
        SafeParcelReader.e(parcel, end);
        return new RegisteredKey(keyHandle, challenge, appId);
    }

    @Override
    public final Object[] newArray(int size) {
        // Meets the Parcelable.Creator contract: an array of the requested size whose slots are
        // all null.
        return new RegisteredKey[size];
    }
}
