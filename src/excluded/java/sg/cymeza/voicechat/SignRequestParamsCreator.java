/*
 * Rebuilds a SignRequestParams from a SafeParcel-encoded Parcel. It reads the object header to
 * find where the payload ends. It then loops over field headers, choosing a typed reader by the
 * field id in each header's low 16 bits and skipping ids it does not know. Fields that never
 * appear stay null. After the loop it checks that the position landed exactly on the end, then
 * constructs the object.
 */
package sg.cymeza.voicechat;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.u2f.api.common.ChannelIdValue;
import com.google.android.gms.fido.u2f.api.common.RegisteredKey;
import com.google.android.gms.fido.u2f.api.common.SignRequestParams;

import java.util.ArrayList;

public final class SignRequestParamsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // End offset of this object's payload; the loop reads fields only while the position is
        // below it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Integer num = null;
        Double d = null;
        Uri uri = null;
        byte[] bArr = null;
        ArrayList arrayList = null;
        ChannelIdValue channelIdValue = null;
        String str = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id; for example,
            // header 0x00080005 selects id 5. Each reader gets the whole header so it can take the
            // field length from it.
            switch ((char) readInt) {
                case 2:
                    num = SafeParcelReader.readIntegerObject(parcel, readInt);
                    break;
                case 3:
                    d = SafeParcelReader.readDoubleObject(parcel, readInt);
                    break;
                case 4:
                    uri = SafeParcelReader.createParcelable(parcel, readInt, Uri.CREATOR);
                    break;
                case 5:
                    bArr = SafeParcelReader.createByteArray(parcel, readInt);
                    break;
                case 6:
                    arrayList = SafeParcelReader.createTypedList(parcel, readInt, RegisteredKey.CREATOR);
                    break;
                case 7:
                    channelIdValue = SafeParcelReader.createParcelable(parcel, readInt, ChannelIdValue.CREATOR);
                    break;
                // '\b' is char 8, so this branch handles field 8.
                case '\b':
                    str = SafeParcelReader.createString(parcel, readInt);
                    break;
                default:
                    // Unknown ids are skipped by their length, so extra fields do not break
                    // parsing.
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Throws if the position is not exactly at end, which rejects a payload that stopped short
        // of or ran past its declared size.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SignRequestParams(num, d, uri, bArr, arrayList, channelIdValue, str);
    }

    @Override
    public final Object[] newArray(int i) {
        // Array factory required by Parcelable.Creator; elements start null.
        return new SignRequestParams[i];
    }
}
