/*
 * Rebuilds a RootTelemetryConfiguration from a SafeParcel-encoded Parcel by reading a bound from
 * the parcel, looping over tagged fields until the read position reaches that bound, then building
 * the object from the collected values.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class RootTelemetryConfigCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int length = SafeParcelReader.p(parcel);
        // Fields absent from the parcel keep these defaults of zero and false.
        int version = 0;
        boolean collectAppMetricsOnChange = false;
        boolean rebindOnConfigurationChange = false;
        int pointerAlloc = 0;
        int maxThreadAlloc = 0;
        // Each pass reads one header int and dispatches on it; ids 1, 4 and 5 are assigned to ints
        // and 2 and 3 to booleans.
        while (parcel.dataPosition() < length) {
            int field = parcel.readInt();
            // Casting to char keeps only the low 16 bits of the header as the id, while the helper
            // calls receive the full header.
            switch ((char) field) {
                case 1:
                    version = SafeParcelReader.j(parcel, field);
                    break;
                case 2:
                    collectAppMetricsOnChange = SafeParcelReader.f(parcel, field);
                    break;
                case 3:
                    rebindOnConfigurationChange = SafeParcelReader.f(parcel, field);
                    break;
                case 4:
                    pointerAlloc = SafeParcelReader.j(parcel, field);
                    break;
                case 5:
                    maxThreadAlloc = SafeParcelReader.j(parcel, field);
                    break;
                default:
                    // Any other id is passed to o instead of being stored, so the loop can
                    // continue past it.
                    SafeParcelReader.o(parcel, field);
                    break;
            }
        }
        SafeParcelReader.e(parcel, length);
        return new RootTelemetryConfiguration(version, collectAppMetricsOnChange, rebindOnConfigurationChange, pointerAlloc, maxThreadAlloc);
    }

    @Override
    public final Object[] newArray(int size) {
        return new RootTelemetryConfiguration[size];
    }
}
