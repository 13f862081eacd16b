/*
 * Rebuilds an AuthenticationExtensionsClientOutputs from a Parcel written in the SafeParcel
 * format. It reads five optional fields by id and passes them to the constructor. Any field absent
 * from the parcel stays null, and ids it does not know are skipped.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.AuthenticationExtensionsClientOutputs;
import com.google.android.gms.fido.fido2.api.common.AuthenticationExtensionsCredPropsOutputs;
import com.google.android.gms.fido.fido2.api.common.UvmEntries;
import com.google.android.gms.fido.fido2.api.common.zzf;
import com.google.android.gms.fido.fido2.api.common.zzh;

public final class AuthenticationExtensionsClientOutputsCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Returns the position where this object's data ends, so the loop reads fields only up to
        // that point.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        UvmEntries uvmEntries = null;
        zzf fieldTwoOutputs = null;
        AuthenticationExtensionsCredPropsOutputs authenticationExtensionsCredPropsOutputs = null;
        zzh fieldFourOutputs = null;
        String str = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The cast to char keeps only the low 16 bits of the header as the field id. For
            // example, a header of 0x00200003 becomes id 3 and is read as credProps.
            switch ((char) header) {
                case 1:
                    uvmEntries = SafeParcelReader.createParcelable(parcel, header, UvmEntries.CREATOR);
                    break;
                case 2:
                    fieldTwoOutputs = SafeParcelReader.createParcelable(parcel, header, zzf.CREATOR);
                    break;
                case 3:
                    authenticationExtensionsCredPropsOutputs = SafeParcelReader.createParcelable(parcel, header, AuthenticationExtensionsCredPropsOutputs.CREATOR);
                    break;
                case 4:
                    fieldFourOutputs = SafeParcelReader.createParcelable(parcel, header, zzh.CREATOR);
                    break;
                case 5:
                    str = SafeParcelReader.createString(parcel, header);
                    break;
                // Unknown ids are skipped rather than rejected, so a parcel that carries extra
                // fields still decodes.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks that the read position ended exactly at the end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The argument order must match the field ids 1 to 5 read above.
        return new AuthenticationExtensionsClientOutputs(uvmEntries, fieldTwoOutputs, authenticationExtensionsCredPropsOutputs, fieldFourOutputs, str);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new AuthenticationExtensionsClientOutputs[i];
    }
}
