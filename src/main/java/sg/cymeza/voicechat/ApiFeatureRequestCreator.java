/*
 * Rebuilds an ApiFeatureRequest from a safe-parcel. It reads field headers up to the object's end
 * position, keeps fields 1 to 4 (feature list, boolean, two strings) and skips any other id. It
 * then checks that the parcel stopped exactly at that position. Fields absent from the parcel stay
 * null or false.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;

import java.util.ArrayList;

public final class ApiFeatureRequestCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        boolean flag;
        String firstString;
        String secondString;
        ArrayList features;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        char c = 0;
        flag = false;
        secondString = null;
        firstString = null;
        features = null;
        int header;
        while (parcel.dataPosition() < end) {
            header = parcel.readInt();
            // Casting to char keeps the header's low 16 bits, which hold the field id. The full
            // header is still passed to each reader so it can find the field's length.
            c = (char) header;
            switch (c) {
                case 1:
                    features = SafeParcelReader.createTypedList(parcel, header, Feature.CREATOR);
                    break;
                case 2:
                    flag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    firstString = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    secondString = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ApiFeatureRequest(features, flag, firstString, secondString);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ApiFeatureRequest[i];
    }
}
