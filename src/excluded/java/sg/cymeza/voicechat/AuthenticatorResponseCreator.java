/*
 * Rebuilds a zzf object from a Parcel written in the SafeParcel layout. createFromParcel reads the
 * object header to find where the object's data ends, then walks the fields up to that position,
 * keeping the two byte-array fields and skipping any others. It then checks that reading stopped
 * exactly at the end before building the result, and newArray supplies typed arrays for the
 * Parcelable machinery.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.zzf;
import com.google.android.gms.internal.fido.zzgx;

public final class AuthenticatorResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned value is the parcel position where this object's data ends, and the loop
        // below must not read past it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        byte[] secondBytes = null;
        byte[] firstBytes = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting to char keeps the low 16 bits of the header, which hold the field id. The
            // full header is still passed on so the reader can find the field's length.
            char c = (char) header;
            if (c != 1) {
                if (c != 2) {
                    // Unknown ids are skipped by their length, so a parcel written with extra
                    // fields can still be read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    secondBytes = SafeParcelReader.createByteArray(parcel, header);
                }
            } else {
                firstBytes = SafeParcelReader.createByteArray(parcel, header);
            }
        }
        // Throws if the consumed fields did not end exactly at the recorded end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // A field that never appeared stays null and is passed as null. Present arrays are handed
        // over whole, from offset 0 to their length, with field 1 first and field 2 second.
        return new zzf(firstBytes == null ? null : zzgx.zzl(firstBytes, 0, firstBytes.length), secondBytes != null ? zzgx.zzl(secondBytes, 0, secondBytes.length) : null);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzf[i];
    }
}
