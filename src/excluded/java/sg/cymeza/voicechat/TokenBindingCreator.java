package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.TokenBinding;

public final class TokenBindingCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String id = null;
        String status = null;
        while (parcel.dataPosition() < end) {
            int field = parcel.readInt();
            char name = (char) field;
            if (name != '\u0002') {
                if (name != '\u0003') {
                    SafeParcelReader.skipUnknownField(parcel, field);
                } else {
                    status = SafeParcelReader.createString(parcel, field);
                }
            } else {
                id = SafeParcelReader.createString(parcel, field);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new TokenBinding(id, status);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TokenBinding[size];
    }
}
