package sg.dalvadex.live.room.controllers.micconnect.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Media index state handed across the mic-connect binder. Nothing in the tree sets or reads
 * any of its content, so it carries none.
 */
public class MediaIndexInfo implements Parcelable {
    public static final Creator<MediaIndexInfo> CREATOR = new Creator<MediaIndexInfo>() {
        @Override
        public MediaIndexInfo createFromParcel(Parcel in) {
            return new MediaIndexInfo();
        }

        @Override
        public MediaIndexInfo[] newArray(int size) {
            return new MediaIndexInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
