package sg.cymeza.voicechat;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.blockstore.restorecredential.GetRestoreCredentialResponse;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class RestoreCredentialResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validParcel = SafeParcelReader.validateObjectHeader(parcel);
        Bundle bundle = null;
        while (parcel.dataPosition() < validParcel) {
            int header = parcel.readInt();
            char type = (char) header;
            if (type == '\u0001') {
                bundle = SafeParcelReader.createBundle(parcel, header);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validParcel);
        return new GetRestoreCredentialResponse(bundle);
    }

    @Override
    public final Object[] newArray(int i) {
        return new GetRestoreCredentialResponse[i];
    }
}
