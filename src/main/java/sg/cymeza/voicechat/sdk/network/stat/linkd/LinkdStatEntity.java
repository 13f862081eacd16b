/*
 * Parcelable window of link statistics: start and end timestamps, a gap, and a list of
 * ChanPairItemArray groups, written and read back in the order long, long, int, typed list.
 */
package sg.cymeza.voicechat.sdk.network.stat.linkd;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LinkdStatEntity implements Parcelable {
    public static final Parcelable.Creator<LinkdStatEntity> CREATOR = new Parcelable.Creator() {
        public final Object[] newArray(int size) {
            return new LinkdStatEntity[size];
        }

        public final Object createFromParcel(Parcel parcel) {
            return new LinkdStatEntity(parcel);
        }
    };
    public long endTs;
    public int gap;
    public List<LinkdChanStatManager.ChanPairItemArray> pairItems;
    public long startTs;

    public int describeContents() {
        return 0;
    }

    public LinkdStatEntity(long startTs, long endTs, int gap) {
        this.startTs = startTs;
        this.endTs = endTs;
        this.gap = gap;
        // Starting with an empty list means a freshly built entity parcels an empty list rather
        // than null.
        this.pairItems = new ArrayList();
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.startTs);
        parcel.writeLong(this.endTs);
        parcel.writeInt(this.gap);
        parcel.writeTypedList(this.pairItems);
    }

    public LinkdStatEntity(Parcel parcel) {
        this.startTs = parcel.readLong();
        this.endTs = parcel.readLong();
        this.gap = parcel.readInt();
        // Rebuilds each group through ChanPairItemArray.CREATOR; a list written as null comes back
        // null.
        this.pairItems = parcel.createTypedArrayList(LinkdChanStatManager.ChanPairItemArray.CREATOR);
    }
}
