/*
 * Rebuilds a ProxyRequest from a safe-parcel encoded Parcel. The object header gives the end
 * offset, and each field header after it is sent by its id to the matching typed reader, while
 * unknown ids are skipped. The parcel must then end exactly at that offset before the request is
 * built. Fields that never appear keep null or zero.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.proxy.ProxyRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ProxyRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        byte[] bytes = null;
        String text = null;
        Bundle bundle = null;
        long longValue = 0;
        int intValue = 0;
        int version = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of the field header hold the field id
            switch ((char) readInt) {
                case 1:
                    text = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 2:
                    intValue = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 3:
                    longValue = SafeParcelReader.readLong(parcel, readInt);
                    break;
                case 4:
                    bytes = SafeParcelReader.createByteArray(parcel, readInt);
                    break;
                case 5:
                    bundle = SafeParcelReader.createBundle(parcel, readInt);
                    break;
                // Id 1000 carries the version; it is read like field 2 but passed first to the
                // constructor.
                case 1000:
                    version = SafeParcelReader.readInt(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Constructor order is version, then fields 1, 2, 3, 4 and 5.
        return new ProxyRequest(version, text, intValue, longValue, bytes, bundle);
    }
    @Override
    public final Object[] newArray(int i) {
        // Returns a ProxyRequest array of the requested size, with all slots null.
        return new ProxyRequest[i];
    }
}
