/*
 * Rebuilds a FIDO2 PublicKeyCredentialUserEntity from a parcel by reading tagged fields until the
 * object's end position. It then passes the collected id, name, icon and display name to the
 * entity's constructor in that order. newArray supplies typed arrays of the requested size.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialUserEntity;

public final class PublicKeyCredentialUserEntityCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.p(parcel);
        String name = null;
        String icon = null;
        String displayName = null;
        byte[] id = null;
        // Fields may arrive in any order or be absent, and a field that never appears stays null
        // in the result.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the header, which select the field; ids 2 to
            // 5 fill the four values and any other id goes to the default call.
            switch ((char) readInt) {
                case 2:
                    id = SafeParcelReader.x(parcel, readInt);
                    break;
                case 3:
                    name = SafeParcelReader.u(parcel, readInt);
                    break;
                case 4:
                    icon = SafeParcelReader.u(parcel, readInt);
                    break;
                case 5:
                    displayName = SafeParcelReader.u(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.o(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.e(parcel, end);
        return new PublicKeyCredentialUserEntity(id, name, icon, displayName);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new PublicKeyCredentialUserEntity[size];
    }
}
