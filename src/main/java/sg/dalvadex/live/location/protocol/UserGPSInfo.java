/*
 * One user's GPS point with city and country, used as the value type in the batch GPS reply map.
 * It has two encodings, and each must keep its own field order: the ByteBuffer form (longitude,
 * latitude, city, country) via ProtoCodec, and the Android Parcel form, where the Parcel
 * constructor reads back exactly what writeToParcel wrote.
 */
package sg.dalvadex.live.location.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;

public class UserGPSInfo implements Marshallable, Parcelable {

    public int    longitude;
    public int    latitude;
    public String city;
    public String country;

    public UserGPSInfo() {
    }

    /**
     * Reads in writeToParcel's order; reordering either side would swap longitude and latitude or
     * the two strings.
     */
    public UserGPSInfo(Parcel in) {
        longitude = in.readInt();
        latitude = in.readInt();
        city = in.readString();
        country = in.readString();
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(longitude);
        out.putInt(latitude);
        ProtoCodec.writeString(out, city);
        ProtoCodec.writeString(out, country);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) {
        longitude = in.getInt();
        latitude = in.getInt();
        city = ProtoCodec.readString(in);
        country = ProtoCodec.readString(in);
    }

    @Override
    public int size() {
        return  4 + 4 + ProtoCodec.sizeOfString(city) + ProtoCodec.sizeOfString(country);
    }

    @Override
    public String toString() {
        // Coordinates are printed unsigned; city and country are omitted.
        return " log:" + (longitude &0xffffffffL) +
                " lat:" + (latitude &0xffffffffL);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(longitude);
        dest.writeInt(latitude);
        dest.writeString(city);
        dest.writeString(country);
    }

    /**
     * Required by Parcelable; builds instances through the Parcel constructor.
     */
    public static final Creator<UserGPSInfo> CREATOR = new Creator<UserGPSInfo>() {
        @Override
        public UserGPSInfo createFromParcel(Parcel in) {
            return new UserGPSInfo(in);
        }

        @Override
        public UserGPSInfo[] newArray(int size) {
            return new UserGPSInfo[size];
        }
    };
}
