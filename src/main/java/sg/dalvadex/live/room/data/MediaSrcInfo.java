package sg.dalvadex.live.room.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * The room's valid media sources: the time of their last update and the ids of the sources (sids)
 * that carry media. A null sid array means the server sent no source map.
 */
public final class MediaSrcInfo implements Parcelable {
    public final long ts;
    public final int[] sids;

    public MediaSrcInfo(long ts, int[] sids) {
        this.ts = ts;
        this.sids = sids;
    }

    private MediaSrcInfo(Parcel in) {
        this.ts = in.readLong();
        this.sids = in.createIntArray();
    }

    public static final Creator<MediaSrcInfo> CREATOR = new Creator<MediaSrcInfo>() {
        @Override
        public MediaSrcInfo createFromParcel(Parcel in) {
            return new MediaSrcInfo(in);
        }

        @Override
        public MediaSrcInfo[] newArray(int size) {
            return new MediaSrcInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(ts);
        dest.writeIntArray(sids);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MediaSrcInfo)) {
            return false;
        }
        MediaSrcInfo other = (MediaSrcInfo) o;
        return ts == other.ts && Arrays.equals(sids, other.sids);
    }

    @Override
    public int hashCode() {
        return 31 * Long.hashCode(ts) + Arrays.hashCode(sids);
    }

    @Override
    public String toString() {
        return "MediaSrcInfo{ts=" + ts + ", sids=" + Arrays.toString(sids) + "}";
    }
}
