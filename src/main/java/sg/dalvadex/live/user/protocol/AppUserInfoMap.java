/*
 * Versioned string-to-string map of user info with three forms: a wire form through marshall and
 * unmarshall, a Parcel form, and a plain Map returned by getData. On the wire the version int
 * comes first, then the map as ProtoCodec encodes it, and size counts the same two parts. The
 * Parcel form writes the version, the entry count and then each key and value in turn. The Parcel
 * constructor reads them back in that order.
 */
package sg.dalvadex.live.user.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.DataSource2;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.YYLog;

public class AppUserInfoMap implements Marshallable, Parcelable, DataSource2 {

    public static final Parcelable.Creator<AppUserInfoMap> CREATOR = new Parcelable.Creator<AppUserInfoMap>() {
        public AppUserInfoMap createFromParcel(Parcel in) {
            return new AppUserInfoMap(in);
        }

        public AppUserInfoMap[] newArray(int size) {
            return new AppUserInfoMap[size];
        }
    };
    public HashMap<String, String> infos = new HashMap<>();
    public int version;

    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.version);
        ProtoCodec.a(out, this.infos, String.class);
        return out;
    }

    public void unmarshall(ByteBuffer in) {
        try {
            // A buffer too short for the version or the map is logged, not thrown, so the object
            // may keep only the parts read before the shortfall.
            this.version = in.getInt();
            ProtoCodec.i(in, this.infos, String.class, String.class);
        } catch (BufferUnderflowException e) {
            LogFacade.warn("UserInfoMap", "unMarshall fail", e);
        }
    }

    public int describeContents() {
        return 0;
    }

    public int size() {
        // The 4 covers the version int that marshall writes before the map.
        return ProtoCodec.x(this.infos) + 4;
    }

    public AppUserInfoMap(Parcel in) {
        this.version = in.readInt();
        int size = in.readInt();
        // A count of zero leaves infos empty; a repeated key overwrites the value read earlier.
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            String value = in.readString();
            this.infos.put(key, value);
        }
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        String str = "[version:" + this.version + ",infos:[";
        sb.append(str);
        for (Map.Entry<String, String> entry : this.infos.entrySet()) {
            sb.append(entry.getKey());
            sb.append(":");
            sb.append(entry.getValue());
            sb.append(", ");
        }
        sb.append("]]");
        return sb.toString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.version);
        dest.writeInt(this.infos.size());
        if (this.infos.size() != this.infos.entrySet().size()) {
            YYLog.warn("xlog-setting-profile", "AppUserInfoMap writeToParcel size invalid");
        }
        for (Map.Entry<String, String> entry : this.infos.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    public AppUserInfoMap() {
    }

    @Override
    public Map<String, String> getData() {
        return infos;
    }
}
