/*
 * Decodes a SafeParcel-encoded Parcel into PublicKeyCredentialParameters, taking field 2 as the
 * type string and field 3 as the Integer algorithm and skipping every other field.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialParameters;

/**
 * Creates PublicKeyCredentialParameters from a Parcel.
 */
public final class CredentialParamsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String type = null;
        Integer algorithm = null;
        while (parcel.dataPosition() < end) {
            int field = parcel.readInt();
            // The char cast keeps the header's low 16 bits, the field id: a header of 0x00080003
            // gives 3 and reads the algorithm.
            switch ((char) field) {
                case 2:
                    type = SafeParcelReader.createString(parcel, field);
                    break;
                case 3:
                    algorithm = SafeParcelReader.readIntegerObject(parcel, field);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, field);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // A field that never appeared reaches the constructor as null, and a repeated field keeps
        // its last value.
        return new PublicKeyCredentialParameters(type, algorithm);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PublicKeyCredentialParameters[size];
    }
}
