/*
 * Rebuilds a ModuleInstallStatusUpdate from a parcel. It reads tagged fields until the position
 * returned by SafeParcelReader.p, then passes them to the constructor in field-id order 1 to 5.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;

public final class ModuleInstallStatusUpdateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.p(parcel);
        int intField1 = 0;
        // Fields 3 and 4 are boxed and stay null when the parcel omits them; absent int fields
        // stay 0.
        Long longField3 = null;
        Long longField4 = null;
        int intField2 = 0;
        int intField5 = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id.
            char fieldId = (char) readInt;
            if (fieldId == 1) {
                intField1 = SafeParcelReader.j(parcel, readInt);
            } else if (fieldId == 2) {
                intField2 = SafeParcelReader.j(parcel, readInt);
            } else if (fieldId == 3) {
                longField3 = SafeParcelReader.m(parcel, readInt);
            } else if (fieldId == 4) {
                longField4 = SafeParcelReader.m(parcel, readInt);
            } else if (fieldId != 5) {
                SafeParcelReader.o(parcel, readInt);
            } else {
                intField5 = SafeParcelReader.j(parcel, readInt);
            }
        }
        SafeParcelReader.e(parcel, end);
        return new ModuleInstallStatusUpdate(intField1, intField2, longField3, longField4, intField5);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ModuleInstallStatusUpdate[size];
    }
}
