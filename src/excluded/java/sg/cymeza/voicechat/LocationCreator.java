package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class LocationCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validate = SafeParcelReader.validateObjectHeader(parcel);
        String rooms = null;
        String users = null;
        String names = null;
        long id1 = 0L;
        long id2 = 0L;
        boolean flag = false;
        boolean isAdmin = false;
        WorkSource workSource = null;
        int[] rating = null;

        while (parcel.dataPosition() < validate) {
            int voiceMode = parcel.readInt();
            switch ((char) voiceMode) {
                case '\u0001':
                    id1 = SafeParcelReader.readLong(parcel, voiceMode);
                    break;
                case '\u0002':
                    flag = SafeParcelReader.readBoolean(parcel, voiceMode);
                    break;
                case '\u0003':
                    workSource = SafeParcelReader.createParcelable(parcel, voiceMode, WorkSource.CREATOR);
                    break;
                case '\u0004':
                    rooms = SafeParcelReader.createString(parcel, voiceMode);
                    break;
                case '\u0005':
                    rating = SafeParcelReader.createIntArray(parcel, voiceMode);
                    break;
                case '\u0006':
                    isAdmin = SafeParcelReader.readBoolean(parcel, voiceMode);
                    break;
                case '\u0007':
                    names = SafeParcelReader.createString(parcel, voiceMode);
                    break;
                case '\b':
                    id2 = SafeParcelReader.readLong(parcel, voiceMode);
                    break;
                case '\t':
                    users = SafeParcelReader.createString(parcel, voiceMode);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, voiceMode);
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, validate);
        return new com.google.android.gms.location.zzb(id1,
                flag, workSource, rooms, rating, isAdmin, names, id2, users);
    }

    @Override
    public final Object[] newArray(int i) {
        return new com.google.android.gms.location.zzb[i];
    }
}
