/*
 * Rebuilds a zzbb from a safe-parcel. It reads the object header to learn where the object ends,
 * then walks the field headers up to that point, keeping the Bundle in field 2 and skipping all
 * others, and finally checks that the parcel ended exactly there.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.measurement.internal.zzbb;

public final class BundleParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int p = SafeParcelReader.validateObjectHeader(parcel);
        Bundle bundle = null;
        while (parcel.dataPosition() < p) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the field header, which hold the field id; a
            // missing field 2 leaves the bundle null.
            if ((char) readInt != 2) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                bundle = SafeParcelReader.createBundle(parcel, readInt);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, p);
        return new zzbb(bundle);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzbb[i];
    }
}
