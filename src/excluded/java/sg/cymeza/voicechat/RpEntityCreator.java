package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRpEntity;

public final class RpEntityCreator
        implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.p(parcel);
        String id = null;
        String name = null;
        String icon = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char field = (char) header;
            if (field != '\u0002') {
                if (field != '\u0003') {
                    if (field != '\u0004') {
                        SafeParcelReader.o(parcel, header);
                        continue;
                    }
                    icon = SafeParcelReader.u(parcel, header);
                    continue;
                }
                name = SafeParcelReader.u(parcel, header);
                continue;
            }
            id = SafeParcelReader.u(parcel, header);
        }
        SafeParcelReader.e(parcel, end);
        return new PublicKeyCredentialRpEntity(id, name, icon);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PublicKeyCredentialRpEntity[size];
    }
}
