/*
 * Carries two string-to-string maps across a Parcel boundary. writeToParcel emits, for each map in
 * turn, its entry count followed by alternating key and value strings. The Parcel constructor
 * reads them back in that same order, first into linkdChannelAtbInfoMap and then into
 * lbsChannelAtbInfoMap. Both sides must keep the map order and the key-before-value order in step,
 * or entries land in the wrong map or swap roles.
 */
package com.yy.sdk.client;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class IPCChannelAntibanInfoEntity implements Parcelable{

    public static final Parcelable.Creator<IPCChannelAntibanInfoEntity> CREATOR = new Parcelable.Creator<IPCChannelAntibanInfoEntity>() {
        public IPCChannelAntibanInfoEntity[] newArray(int size) {
            return new IPCChannelAntibanInfoEntity[size];
        }

        public IPCChannelAntibanInfoEntity createFromParcel(Parcel p) {
            return new IPCChannelAntibanInfoEntity(p);
        }

    };

    public HashMap<String, String> linkdChannelAtbInfoMap = new HashMap<>();

    public HashMap<String, String> lbsChannelAtbInfoMap = new HashMap<>();

    /**
     * Stores the caller's maps as they are, without copying, so later changes to them are seen
     * here. Neither may be null when writeToParcel runs, because it calls size() on both.
     */
    public IPCChannelAntibanInfoEntity(HashMap<String, String> linkdChannelAtbInfoMap , HashMap<String, String> lbsChannelAtbInfoMap){
        this.linkdChannelAtbInfoMap = linkdChannelAtbInfoMap;
        this.lbsChannelAtbInfoMap = lbsChannelAtbInfoMap;
    }

    public IPCChannelAntibanInfoEntity(Parcel p) {
        int size = p.readInt();
        for (int i = 0; i < size; i++) {
            String key = p.readString();
            String value = p.readString();
            linkdChannelAtbInfoMap.put(key, value);
        }

        size = p.readInt();
        for (int i = 0; i < size; i++) {
            String key = p.readString();
            String value = p.readString();
            lbsChannelAtbInfoMap.put(key, value);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int parcelableFlags) {
        dest.writeInt(linkdChannelAtbInfoMap.size());
        for (Map.Entry entry : linkdChannelAtbInfoMap.entrySet()) {
            dest.writeString((String) entry.getKey());
            dest.writeString((String) entry.getValue());
        }

        dest.writeInt(lbsChannelAtbInfoMap.size());
        for (Map.Entry entry : lbsChannelAtbInfoMap.entrySet()) {
            dest.writeString((String) entry.getKey());
            dest.writeString((String) entry.getValue());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
