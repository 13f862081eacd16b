/*
 * Holds one recorded event: a name, an int occurtime, a string-valued attribute map and an
 * integer-valued one. The event moves two ways: as bytes through ProtoCodec, and through an
 * Android Parcel. Both paths write name, occurtime, string map, then int map, and must read them
 * back in that same order. size counts the same four parts that marshall writes.
 */
package com.yy.sdk.protocol.userinfo;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.cymeza.voicechat.Marshallable;

public class StaticEventInfo implements Marshallable, Parcelable {
    /**
     * Parcelable factory that rebuilds an instance through the Parcel constructor; newArray only
     * allocates an empty array of the requested length.
     */
    public static final Parcelable.Creator<StaticEventInfo> CREATOR = new Parcelable.Creator<StaticEventInfo>() {

        @Override
        public final StaticEventInfo createFromParcel(Parcel in) {
            return new StaticEventInfo(in);
        }

        @Override
        public final StaticEventInfo[] newArray(int size) {
            return new StaticEventInfo[size];
        }
    };
    public String eventName;
    public Map<String, Integer> intInfo;
    public int occurtime;
    public Map<String, String> strInfo;

    public StaticEventInfo() {
        this.strInfo = new HashMap();
        this.intInfo = new HashMap();
    }

    /**
     * Reads fields in the same order writeToParcel writes them. The maps are whatever readHashMap
     * returns, given the class loader of String and of Integer respectively.
     */
    public StaticEventInfo(Parcel in) {
        this.eventName = in.readString();
        this.occurtime = in.readInt();
        this.strInfo = in.readHashMap(String.class.getClassLoader());
        this.intInfo = in.readHashMap(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        ProtoCodec.writeString(out, this.eventName);
        out.putInt(this.occurtime);
        ProtoCodec.writeMap(out, this.strInfo, String.class);
        return ProtoCodec.writeMap(out, this.intInfo, Integer.class);
    }

    @Override
    public int size() {
        // The 4 is the fixed int occurtime; the name and both maps add their encoded lengths as
        // ProtoCodec measures them.
        return ProtoCodec.mapSize(this.intInfo) + ProtoCodec.mapSize(this.strInfo) + ProtoCodec.stringSize(this.eventName) + 4;
    }

    @Override
    public String toString() {
        return "eventName:" + this.eventName + "strInfo:" + this.strInfo.toString() + "intInfo:" + this.intInfo.toString();
    }

    @Override
    public void unmarshall(ByteBuffer in) {
        try {
            try {
                this.eventName = ProtoCodec.readString(in);
                this.occurtime = in.getInt();
                // The maps are passed to readMap as existing instances, so they must be non-null,
                // as the no-argument constructor makes them.
                ProtoCodec.readMap(in, this.strInfo, String.class, String.class);
                // intInfo is read with String keys and Integer values, matching its declared type
                // and the Integer value class given to writeMap.
                ProtoCodec.readMap(in, this.intInfo, String.class, Integer.class);
            } catch (BufferUnderflowException e) {
                throw new InvalidProtocolData(e);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.eventName);
        dest.writeInt(this.occurtime);
        dest.writeMap(this.strInfo);
        dest.writeMap(this.intInfo);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
