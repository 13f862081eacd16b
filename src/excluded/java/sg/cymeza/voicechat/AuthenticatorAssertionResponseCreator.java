/*
 * Rebuilds an AuthenticatorAssertionResponse from a SafeParcel-encoded parcel. createFromParcel
 * reads the object header to learn where the object ends, then reads field headers up to that
 * position. It keeps byte arrays for field ids 2 through 6 and passes the five arrays, in id
 * order, to the constructor. A field missing from the parcel stays null.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorAssertionResponse;

public final class AuthenticatorAssertionResponseCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        byte[] firstBytes = null;
        byte[] secondBytes = null;
        byte[] thirdBytes = null;
        byte[] fourthBytes = null;
        byte[] fifthBytes = null;

        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting to char keeps the low 16 bits of the header, and those select the field. For
            // example, a header whose low half is 3 fills secondBytes.
            switch ((char)header) {
                case 2:
                    firstBytes = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 3:
                    secondBytes = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 4:
                    thirdBytes = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 5:
                    fourthBytes = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 6:
                    fifthBytes = SafeParcelReader.createByteArray(parcel, header);
                    break;
                default:
                    // Any other id is skipped, so an unexpected field does not stop parsing.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Throws when the read position is not exactly at end, which rejects a parcel whose fields
        // overran the declared object size.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AuthenticatorAssertionResponse(firstBytes, secondBytes, thirdBytes, fourthBytes, fifthBytes);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AuthenticatorAssertionResponse[size];
    }
}
