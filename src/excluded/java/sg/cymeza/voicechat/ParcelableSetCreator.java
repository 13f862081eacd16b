package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.accounttransfer.zzu;
import com.google.android.gms.auth.api.accounttransfer.zzw;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.HashSet;

/**
 * Creates a {@link zzu} from a {@link Parcel}.
 */
public final class ParcelableSetCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int j = SafeParcelReader.validateObjectHeader(parcel);
        HashSet hashSet = new HashSet();
        int i = 0;
        String str = null;
        zzw zzwVar = null;
        int version = 0;
        String str2 = null;
        String str3 = null;
        while (parcel.dataPosition() < j) {
            int b = parcel.readInt();
            switch ((char) b) {
                case '\u0001':
                    i = 1;
                    version = SafeParcelReader.readInt(parcel, b);
                    break;
                case '\u0002':
                    i = 2;
                    zzwVar = SafeParcelReader.createParcelable(parcel, b, zzw.CREATOR);
                    break;
                case '\u0003':
                    i = 3;
                    str = SafeParcelReader.createString(parcel, b);
                    break;
                case '\u0004':
                    i = 4;
                    str2 = SafeParcelReader.createString(parcel, b);
                    break;
                case '\u0005':
                    i = 5;
                    str3 = SafeParcelReader.createString(parcel, b);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, b);
                    continue;
            }
            // Remember which fields were present.
            hashSet.add(i);
        }
        if (parcel.dataPosition() != j) {
            throw new SafeParcelReader.ParseException(
                    StringFormat.concat("Overread allowed size end=", j),
                    parcel);
        }
        return new zzu(hashSet, version, zzwVar, str, str2, str3);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzu[size];
    }
}
