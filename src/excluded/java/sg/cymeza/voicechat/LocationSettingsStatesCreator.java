package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.LocationSettingsStates;

public final class LocationSettingsStatesCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.p(parcel);
        boolean field1 = false;
        boolean field2 = false;
        boolean field3 = false;
        boolean field4 = false;
        boolean field5 = false;
        boolean field6 = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch ((char) header) {
                case '\u0001':
                    field1 = SafeParcelReader.f(parcel, header);
                    continue;
                case '\u0002':
                    field2 = SafeParcelReader.f(parcel, header);
                    continue;
                case '\u0003':
                    field3 = SafeParcelReader.f(parcel, header);
                    continue;
                case '\u0004':
                    field4 = SafeParcelReader.f(parcel, header);
                    continue;
                case '\u0005':
                    field5 = SafeParcelReader.f(parcel, header);
                    continue;
                case '\u0006':
                    field6 = SafeParcelReader.f(parcel, header);
                    continue;
                default:
                    SafeParcelReader.o(parcel, header);
                    continue;
            }
        }
        SafeParcelReader.e(parcel, end);
        return new LocationSettingsStates(field1, field2, field3, field4, field5, field6);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new LocationSettingsStates[i];
    }
}
