/*
 * Process-wide holder for link channel statistics: a session list, a bucket map ordered by
 * elapsed-realtime key that ExpiryCleaner prunes, and a second bucket index keyed by int. It also
 * defines two Parcelable types that LinkdStatEntity carries through a Parcel. ChanPairItem holds
 * request, response and total time counters, and ChanPairItemArray groups them with a gap value.
 * Its AudioListener callbacks do nothing.
 */
package sg.cymeza.voicechat.sdk.network.stat.linkd;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import sg.cymeza.voicechat.AudioListener;
import sg.cymeza.voicechat.ResultCache;

public final class LinkdChanStatManager implements AudioListener {
    public static volatile LinkdChanStatManager instance;
    public List<LinkdChanStat$SessionStat> sessionStats;
    /**
     * ExpiryCleaner compares these keys against SystemClock.elapsedRealtime, so they must be in
     * that clock's milliseconds.
     */
    public final TreeMap<Long, ResultCache> bucketsByTime = new TreeMap();
    public final SparseArray<ResultCache> buckets = new SparseArray();
    public Object lock;

    public static class ChanPairItemArray implements Parcelable {
        public static final Parcelable.Creator<ChanPairItemArray> CREATOR = new Parcelable.Creator() {
            public final Object[] newArray(int size) {
                return new ChanPairItemArray[size];
            }

            public final Object createFromParcel(Parcel parcel) {
                return new ChanPairItemArray(parcel);
            }
        };
        public int curGap;
        public ChanPairItem[] items;

        public ChanPairItemArray(int curGap, ChanPairItem[] items) {
            this.curGap = curGap;
            this.items = items;
        }

        public int describeContents() {
            return 0;
        }

        /**
         * Writes curGap and then the typed array, and the Parcel constructor must read them in the
         * same order; a null items array round-trips as null.
         */
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(this.curGap);
            parcel.writeTypedArray(this.items, flags);
        }

        public ChanPairItemArray(Parcel parcel) {
            this.curGap = parcel.readInt();
            this.items = parcel.createTypedArray(ChanPairItem.CREATOR);
        }
    }

    public static class ChanPairItem implements Parcelable {
        public static final Parcelable.Creator<ChanPairItem> CREATOR = new Parcelable.Creator() {
            public final Object[] newArray(int size) {
                return new ChanPairItem[size];
            }

            public final Object createFromParcel(Parcel parcel) {
                return new ChanPairItem(parcel);
            }
        };
        public int reqCnt;
        public int resCnt;
        public int totalTimeCost;

        public ChanPairItem() {
        }

        /**
         * Zero means the parcel carries no file descriptors.
         */
        public int describeContents() {
            return 0;
        }

        public ChanPairItem(Parcel parcel) {
            this.reqCnt = parcel.readInt();
            this.resCnt = parcel.readInt();
            this.totalTimeCost = parcel.readInt();
        }

        /**
         * Three ints in the order the Parcel constructor reads them; changing one side alone
         * shifts every later value.
         */
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(this.reqCnt);
            parcel.writeInt(this.resCnt);
            parcel.writeInt(this.totalTimeCost);
        }
    }

    /**
     * Double-checked locking on the volatile field, so concurrent first calls create only one
     * instance.
     */
    public static LinkdChanStatManager getInstance() {
        if (instance == null) {
            Class cls = LinkdChanStatManager.class;
            synchronized (cls) {
                if (instance == null) {
                    instance = new LinkdChanStatManager();
                }
            }
        }
        return instance;
    }

    @Override
    public final void onStateChanged(int state) {
    }

    @Override
    public final void onData(int uri, byte[] data) {
    }

    /**
     * sessionStats and lock are not assigned here, so they start null.
     */
    public LinkdChanStatManager() {
        new ArrayList<>();
        new TreeMap<>();
    }
}
