/*
 * Rebuilds PublicKeyCredentialCreationOptions from a SafeParcel-encoded Parcel. createFromParcel
 * reads the object header to learn where the object ends. It then reads one field header at a time
 * and decodes each known field id, 2 through 14, with the matching SafeParcelReader call. Fields
 * absent from the parcel stay null and are passed to the constructor that way.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.AuthenticationExtensions;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorSelectionCriteria;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialDescriptor;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialParameters;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRpEntity;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialUserEntity;
import com.google.android.gms.fido.fido2.api.common.TokenBinding;

import java.util.ArrayList;

public final class PublicKeyCredentialCreationOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is the parcel position just past this object's data, and the loop must stop there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        PublicKeyCredentialRpEntity rpEntity = null;
        PublicKeyCredentialUserEntity userEntity = null;
        ArrayList parameters = null;
        ArrayList excludeList = null;
        Double timeoutSeconds = null;
        Integer requestId = null;
        AuthenticatorSelectionCriteria selectionCriteria = null;
        AuthenticationExtensions extensions = null;
        TokenBinding tokenBinding = null;
        String attestationPreference = null;
        byte[] challenge = null;
        ResultReceiver resultReceiver = null;
        String jsonString = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Casting to char keeps the low 16 bits, which are the field id. The full header int
            // is still passed to each reader call so it can find the field's length. For example,
            // id 4 decodes the challenge bytes.
            switch ((char) readInt) {
                case 2:
                    rpEntity = SafeParcelReader.createParcelable(parcel, readInt, PublicKeyCredentialRpEntity.CREATOR);
                    break;
                case 3:
                    userEntity = SafeParcelReader.createParcelable(parcel, readInt, PublicKeyCredentialUserEntity.CREATOR);
                    break;
                case 4:
                    challenge = SafeParcelReader.createByteArray(parcel, readInt);
                    break;
                case 5:
                    parameters = SafeParcelReader.createTypedList(parcel, readInt, PublicKeyCredentialParameters.CREATOR);
                    break;
                case 6:
                    timeoutSeconds = SafeParcelReader.readDoubleObject(parcel, readInt);
                    break;
                case 7:
                    excludeList = SafeParcelReader.createTypedList(parcel, readInt, PublicKeyCredentialDescriptor.CREATOR);
                    break;
                // '\b' through '\r' are ids 8 to 13 written as char literals, so '\b' is 8 and
                // '\r' is 13.
                case '\b':
                    selectionCriteria = SafeParcelReader.createParcelable(parcel, readInt, AuthenticatorSelectionCriteria.CREATOR);
                    break;
                case '\t':
                    requestId = SafeParcelReader.readIntegerObject(parcel, readInt);
                    break;
                case '\n':
                    tokenBinding = SafeParcelReader.createParcelable(parcel, readInt, TokenBinding.CREATOR);
                    break;
                case 11:
                    attestationPreference = SafeParcelReader.createString(parcel, readInt);
                    break;
                case '\f':
                    extensions = SafeParcelReader.createParcelable(parcel, readInt, AuthenticationExtensions.CREATOR);
                    break;
                case '\r':
                    jsonString = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 14:
                    resultReceiver = SafeParcelReader.createParcelable(parcel, readInt, ResultReceiver.CREATOR);
                    break;
                // Ids outside 2 to 14, including 1, are skipped, so a parcel carrying extra fields
                // still reads.
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Throws if reading did not stop exactly at end, so a malformed object fails here instead
        // of shifting later reads in the parcel.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field-id order 2 through 14, and any field not present in the parcel is
        // passed as null.
        return new PublicKeyCredentialCreationOptions(rpEntity, userEntity, challenge, parameters, timeoutSeconds, excludeList, selectionCriteria, requestId, tokenBinding, attestationPreference, extensions, jsonString, resultReceiver);
    }

    @Override
    public final Object[] newArray(int i) {
        // Elements start as null; the array only gives Parcelable a typed container of size i.
        return new PublicKeyCredentialCreationOptions[i];
    }
}
