/*
 * Holds a string-to-string attribute map that can be decoded from the wire through ProtoCodec and
 * passed between components as a Parcelable. The parcel form is written with writeMap and read
 * back with readHashMap.
 */
package sg.dalvadex.live.user.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;

public class AppUserAddInfo implements Marshallable, Parcelable {
    public Map<String, String> addAtrrVal = new HashMap();

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(this.addAtrrVal);
    }

    public ByteBuffer marshall(ByteBuffer out) {
        return null;
    }

    public void unmarshall(ByteBuffer in) {
        // Decodes entries with String keys and String values from the buffer into addAtrrVal.
        ProtoCodec.i(in, this.addAtrrVal, String.class, String.class);
    }

    public int size() {
        return 0;
    }

    public AppUserAddInfo(Parcel in) {
        // Replaces the field's initial empty map with the map read back from the parcel.
        this.addAtrrVal = in.readHashMap(HashMap.class.getClassLoader());
    }

    public AppUserAddInfo() {
    }

    public static final Creator<AppUserAddInfo> CREATOR = new Creator<AppUserAddInfo>() {
        public AppUserAddInfo createFromParcel(Parcel in) {
            return new AppUserAddInfo(in);
        }

        public AppUserAddInfo[] newArray(int size) {
            return new AppUserAddInfo[size];
        }
    };
}
