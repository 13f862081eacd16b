package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.zzaw;

public final class ZawParcelCreator
        implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.p(parcel);
        String value = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            if ((char) header != '\u0001') {
                SafeParcelReader.o(parcel, header);
                continue;
            }
            value = SafeParcelReader.u(parcel, header);
        }
        SafeParcelReader.e(parcel, end);
        return new zzaw(value);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzaw[size];
    }
}
