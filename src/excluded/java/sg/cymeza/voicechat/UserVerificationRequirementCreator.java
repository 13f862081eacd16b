/*
 * Rebuilds UserVerificationRequirement values from a Parcel. Each value travels as one string and
 * is parsed back with fromString; a zzbc thrown by fromString is rethrown wrapped in a
 * RuntimeException.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.UserVerificationRequirement;
import com.google.android.gms.fido.fido2.api.common.zzbc;

public final class UserVerificationRequirementCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String value = parcel.readString();
        try {
            return UserVerificationRequirement.fromString(value);
        } catch (zzbc e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        return new UserVerificationRequirement[size];
    }
}
