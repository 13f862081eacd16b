package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.auth.zzaz;

public final class ParcelableBytesCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int type = 0;
        String ssid = null;
        byte[] data = null;
        while (parcel.dataPosition() < end) {
            int field = parcel.readInt();
            char name = (char) field;
            if (name != '\u0001') {
                if (name != '\u0002') {
                    if (name != '\u0003') {
                        SafeParcelReader.skipUnknownField(parcel, field);
                    } else {
                        data = SafeParcelReader.createByteArray(parcel, field);
                    }
                } else {
                    ssid = SafeParcelReader.createString(parcel, field);
                }
            } else {
                type = SafeParcelReader.readInt(parcel, field);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzaz(type, ssid, data);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzaz[size];
    }
}
