package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.u2f.api.common.ChannelIdValue;

public final class ChannelIdValueCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String firstString = null;
        String secondString = null;
        int type = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the field id sits in the low 16 bits of the header
            switch ((char) header) {
                case '\u0002':
                    type = SafeParcelReader.readInt(parcel, header);
                    continue;
                case '\u0003':
                    firstString = SafeParcelReader.createString(parcel, header);
                    continue;
                case '\u0004':
                    secondString = SafeParcelReader.createString(parcel, header);
                    continue;
            }
            SafeParcelReader.skipUnknownField(parcel, header);

        }

        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ChannelIdValue(type, firstString, secondString);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ChannelIdValue[i];
    }
}
