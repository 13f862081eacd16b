package sg.cymeza.voicechat;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.proxy.ProxyResponse;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ProxyResponseCreator
implements Parcelable.Creator<ProxyResponse> {

    @Override
    public ProxyResponse createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Bundle outBundle = null;
        PendingIntent outPendIntent = null;
        byte[] bytes = null;
        int primaryStatus = 0;
        int secondaryStatus = 0;
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char)header) {
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
                case '\u03e8': {
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case '\u0005': {
                    bytes = SafeParcelReader.createByteArray(parcel, header);
                    break;
                }
                case '\u0004': {
                    outBundle = SafeParcelReader.createBundle(parcel, header);
                    break;
                }
                case '\u0003': {
                    secondaryStatus = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case '\u0002': {
                    outPendIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    break;
                }
                case '\u0001': {
                    primaryStatus = SafeParcelReader.readInt(parcel, header);
                }
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ProxyResponse(versionCode, primaryStatus, outPendIntent, secondaryStatus, outBundle, bytes);
    }

    @Override
    public ProxyResponse[] newArray(int size) {
        return new ProxyResponse[size];
    }
}
