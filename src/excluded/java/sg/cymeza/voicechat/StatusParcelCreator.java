package sg.cymeza.voicechat;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.zzo;

public final class StatusParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int l = SafeParcelReader.p(parcel);
        String text = null;
        IBinder binder = null;
        boolean firstFlag = false;
        boolean secondFlag = false;
        boolean thirdFlag = false;
        boolean fourthFlag = false;
        while (parcel.dataPosition() < l) {
            int n = parcel.readInt();
            switch ((char) n) {
                case '\u0001':
                    text = SafeParcelReader.u(parcel, n);
                    break;
                case '\u0002':
                    firstFlag = SafeParcelReader.f(parcel, n);
                    break;
                case '\u0003':
                    secondFlag = SafeParcelReader.f(parcel, n);
                    break;
                case '\u0004':
                    binder = SafeParcelReader.i(parcel, n);
                    break;
                case '\u0005':
                    thirdFlag = SafeParcelReader.f(parcel, n);
                    break;
                case '\u0006':
                    fourthFlag = SafeParcelReader.f(parcel, n);
                    break;
                default:
                    SafeParcelReader.o(parcel, n);
                    break;
            }
        }
        SafeParcelReader.e(parcel, l);
        return new zzo(
                text,
                firstFlag,
                secondFlag,
                binder,
                thirdFlag,
                fourthFlag);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzo[i];
    }
}
