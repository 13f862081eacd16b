/*
 * Rebuilds a WakeLockEvent from a Parcel laid out in SafeParcelReader's field-by-field format.
 * createFromParcel reads field headers until the parcel position reaches the end offset, keeps
 * each known id's value in a local, and then passes all fifteen locals to the WakeLockEvent
 * constructor. newArray serves Parcelable array creation.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.stats.WakeLockEvent;

import java.util.ArrayList;

public final class WakeLockEventCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.p(parcel);
        // Ids that never appear in the parcel keep these defaults: null for the strings and the
        // list, zero for numbers, false for the boolean.
        String stringField10 = null;
        String stringField17 = null;
        String stringField12 = null;
        String stringField13 = null;
        ArrayList<String> stringListField6 = null;
        String stringField4 = null;
        long longField2 = 0;
        long longField8 = 0;
        int intField1 = 0;
        long longField16 = 0;
        int intField5 = 0;
        int intField11 = 0;
        int intField14 = 0;
        float floatField15 = 0.0f;
        boolean booleanField18 = false;
        // Each field starts with a header whose low 16 bits are the field id
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps only the low 16 bits, so a header whose low half is 6 selects
            // case 6 whatever its high half holds.
            switch ((char) readInt) {
                case 1:
                    intField1 = SafeParcelReader.j(parcel, readInt);
                    break;
                case 2:
                    longField2 = SafeParcelReader.l(parcel, readInt);
                    break;
                case 4:
                    stringField4 = SafeParcelReader.u(parcel, readInt);
                    break;
                case 5:
                    intField5 = SafeParcelReader.j(parcel, readInt);
                    break;
                case 6:
                    stringListField6 = SafeParcelReader.b(parcel, readInt);
                    break;
                case 8:
                    longField8 = SafeParcelReader.l(parcel, readInt);
                    break;
                // '\n', '\f' and '\r' are the char values 10, 12 and 13, so these three cases
                // handle ids 10, 12 and 13.
                case '\n':
                    stringField10 = SafeParcelReader.u(parcel, readInt);
                    break;
                case 11:
                    intField11 = SafeParcelReader.j(parcel, readInt);
                    break;
                case '\f':
                    stringField12 = SafeParcelReader.u(parcel, readInt);
                    break;
                case '\r':
                    stringField13 = SafeParcelReader.u(parcel, readInt);
                    break;
                case 14:
                    intField14 = SafeParcelReader.j(parcel, readInt);
                    break;
                case 15:
                    floatField15 = SafeParcelReader.h(parcel, readInt);
                    break;
                case 16:
                    longField16 = SafeParcelReader.l(parcel, readInt);
                    break;
                case 17:
                    stringField17 = SafeParcelReader.u(parcel, readInt);
                    break;
                case 18:
                    booleanField18 = SafeParcelReader.f(parcel, readInt);
                    break;
                // Ids with no case, such as 3, 7 and 9, land here, and no value is stored for
                // them.
                default:
                    SafeParcelReader.o(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.e(parcel, end);
        // Arguments follow the constructor's parameter order, not id order: id 11 is passed third.
        // Swapping two values of the same type, such as ids 11 and 5, would still compile.
        return new WakeLockEvent(intField1, longField2, intField11, stringField4, intField5, stringListField6, stringField12, longField8, intField14, stringField10, stringField13, floatField15, longField16, stringField17, booleanField18);
    }

    @Override
    public final Object[] newArray(int i) {
        // The elements start as null, and a negative size throws NegativeArraySizeException.
        return new WakeLockEvent[i];
    }
}
