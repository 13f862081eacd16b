package sg.cymeza.voicechat;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SaveAccountLinkingTokenResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int readSize = SafeParcelReader.p(in);
        PendingIntent pendingIntent = null;
        while (in.dataPosition() < readSize) {
            int k = in.readInt();
            switch ((char) k) {
                case '\u0001':
                    pendingIntent = SafeParcelReader.v(in, k, PendingIntent.CREATOR);
                    break;
                default:
                    SafeParcelReader.o(in, k);
                    break;
            }
        }
        SafeParcelReader.e(in, readSize);
        return new SaveAccountLinkingTokenResult(pendingIntent);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SaveAccountLinkingTokenResult[size];
    }
}
