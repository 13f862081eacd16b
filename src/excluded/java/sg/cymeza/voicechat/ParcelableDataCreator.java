/*
 * Rebuilds a zzek from a safe-parcel stream by reading tagged fields until the object's end
 * position. Each header's low 16 bits select the field. Fields that are absent keep their
 * defaults, and unknown ids are skipped. After the loop, ensureAtEnd checks that the read stopped
 * at the end offset.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.location.zzek;

public final class ParcelableDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned value is the absolute parcel position where this object's fields stop, and
        // it bounds the loop below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String stringField = null;
        long longField = 0;
        double firstDouble = 0.0d;
        double secondDouble = 0.0d;
        int firstInt = 0;
        short shortField = 0;
        float floatField = 0.0f;
        int secondInt = 0;
        // Starts at -1 rather than 0, so a parcel without field 9 yields -1 for the last
        // constructor argument.
        int thirdInt = -1;
        // Fields may come in any order, and a repeated id simply overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id
            switch ((char) header) {
                case 1:
                    stringField = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    longField = SafeParcelReader.readLong(parcel, header);
                    break;
                case 3:
                    SafeParcelReader.r(parcel, header, 4);
                    // The int is narrowed to short, keeping only its low 16 bits; for example,
                    // 70000 becomes 4464.
                    shortField = (short) parcel.readInt();
                    break;
                case 4:
                    SafeParcelReader.r(parcel, header, 8);
                    firstDouble = parcel.readDouble();
                    break;
                case 5:
                    SafeParcelReader.r(parcel, header, 8);
                    secondDouble = parcel.readDouble();
                    break;
                case 6:
                    floatField = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 7:
                    firstInt = SafeParcelReader.readInt(parcel, header);
                    break;
                // The character literals '\b' and '\t' are field ids 8 and 9.
                case '\b':
                    secondInt = SafeParcelReader.readInt(parcel, header);
                    break;
                case '\t':
                    thirdInt = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    // Skipping by the size in the header keeps parsing aligned, so newer writers
                    // with extra fields still decode.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The argument order differs from the field-id order: for example, field 7 is passed
        // second and field 2 is passed seventh.
        return new zzek(stringField, firstInt, shortField, firstDouble, secondDouble, floatField, longField, secondInt, thirdInt);
    }

    @Override
    public final Object[] newArray(int size) {
        // Lets Parcelable arrays of this type be allocated with the requested length.
        return new zzek[size];
    }
}
