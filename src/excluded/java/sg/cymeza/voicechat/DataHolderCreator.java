package sg.cymeza.voicechat;

import android.database.CursorWindow;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class DataHolderCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int p = SafeParcelReader.validateObjectHeader(parcel);

        String[] strArr = null;

        CursorWindow[] cursorWindowArr = null;

        Bundle bundle = null;
        // Fields absent from the parcel keep these defaults: null arrays and bundle, and zero for
        // both ints.
        int i = 0;

        int i2 = 0;
        while (parcel.dataPosition() < p) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch ((char) header) {
                case 1:
                    strArr = SafeParcelReader.createStringArray(parcel, header);
                    break;
                case 2:
                    cursorWindowArr = SafeParcelReader.createTypedArray(parcel, header, CursorWindow.CREATOR);
                    break;
                case 3:
                    i2 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    bundle = SafeParcelReader.createBundle(parcel, header);
                    break;
                // Field 1000 becomes the DataHolder constructor's first argument, while field 3
                // supplies the fourth.
                case 1000:
                    i = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if reading ended anywhere other than offset p, so a malformed parcel fails here
        // instead of yielding a partly filled holder.
        SafeParcelReader.ensureAtEnd(parcel, p);
        DataHolder dataHolder = new DataHolder(i, strArr, cursorWindowArr, i2, bundle);
        dataHolder.zad();
        return dataHolder;
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // The array is only sized; its elements start as null.
        return new DataHolder[i];
    }
}
