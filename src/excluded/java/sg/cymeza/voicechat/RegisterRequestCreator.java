package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.u2f.api.common.RegisterRequest;

public final class RegisterRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int p = SafeParcelReader.p(parcel);
        String firstText = null;
        byte[] data = null;
        String secondText = null;
        int code = 0;
        while (parcel.dataPosition() < p) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case '\u0001':
                    code = SafeParcelReader.j(parcel, readInt);
                    break;
                case '\u0002':
                    firstText = SafeParcelReader.u(parcel, readInt);
                    break;
                case '\u0003':
                    data = SafeParcelReader.x(parcel, readInt);
                    break;
                case '\u0004':
                    secondText = SafeParcelReader.u(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.o(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.e(parcel, p);
        return new RegisterRequest(code, firstText, data, secondText);
    }

    @Override
    public final Object[] newArray(int size) {
        return new RegisterRequest[size];
    }
}
