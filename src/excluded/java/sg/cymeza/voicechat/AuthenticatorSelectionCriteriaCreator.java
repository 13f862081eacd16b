/*
 * Rebuilds an AuthenticatorSelectionCriteria from a SafeParcel stream. The object header gives the
 * end offset, each field header is read in a loop and dispatched by its id to a typed reader, and
 * the four collected values go to the constructor. Any field that was not written stays null.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorSelectionCriteria;

public final class AuthenticatorSelectionCriteriaCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader returns the end position of this object's data, which bounds the
        // loop below.
        int parcelereplaced = SafeParcelReader.validateObjectHeader(parcel);
        String authenticatorAttachmentParam = null;
        Boolean requireResidentKeyParam = null;
        String userVerificationParam = null;
        String extensionParam = null;
        while (parcel.dataPosition() < parcelereplaced) {
            int parcelParamInt = parcel.readInt();
            // The low 16 bits of a field header carry the field id, and casting to char keeps just
            // those bits.
            switch ((char) parcelParamInt) {
                case 2:
                    authenticatorAttachmentParam = SafeParcelReader.createString(parcel, parcelParamInt);
                    break;

                case 3:
                    // A zero-size field leaves the Boolean null rather than false. Otherwise the
                    // next int decides, with any nonzero value meaning true.
                    requireResidentKeyParam = SafeParcelReader.readBooleanObject(parcel, parcelParamInt);
                    break;

                case 4:
                    userVerificationParam = SafeParcelReader.createString(parcel, parcelParamInt);
                    break;

                case 5:
                    extensionParam = SafeParcelReader.createString(parcel, parcelParamInt);
                    break;

                // Unknown ids are skipped by their encoded size, so extra fields from another
                // writer do not break parsing.
                default:
                    SafeParcelReader.skipUnknownField(parcel, parcelParamInt);
            }
        }
        // Throws if reading stopped anywhere other than the recorded end, which catches a size
        // mismatch.
        SafeParcelReader.ensureAtEnd(parcel, parcelereplaced);
        return new AuthenticatorSelectionCriteria(authenticatorAttachmentParam, requireResidentKeyParam, userVerificationParam, extensionParam);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AuthenticatorSelectionCriteria[i];
    }
}
