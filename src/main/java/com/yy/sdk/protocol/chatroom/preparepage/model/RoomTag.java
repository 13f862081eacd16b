/*
 * Holds one room tag: an id and name, a map from string keys to RoomTagValue, live and tab flags
 * with their order numbers, a mood id and a string-to-string extra map. The object converts to and
 * from three forms: the binary protocol through marshall, unmarshall and size, JSON through
 * toJsonObject and readFromJsonObject, and an Android Parcel through writeToParcel and the private
 * Parcel constructor. The binary and Parcel pairs read fields in the same order they write them. A
 * new field must therefore go in the same position on both sides, and for the binary form it must
 * also be added to size.
 */
package com.yy.sdk.protocol.chatroom.preparepage.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Type;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.GsonUtils;

// Model for tag
public class RoomTag implements Marshallable, Parcelable {

    public String id;
    public String name;

    /**
     * unmarshall fills this map in place instead of assigning it, so the map must still accept
     * puts when unmarshall runs.
     */
    public Map<String, RoomTagValue> lang2value = new HashMap<>();
    public boolean onLive;
    public int liveOrder;
    public boolean onTab;
    public int tabOrder;
    public String moodId;
    public Map<String, String> ext = new HashMap<>();


    public RoomTag() { }

    /**
     * Writes each boolean as one byte, 1 or 0, and each order as a 4-byte int in the buffer's byte
     * order. The buffer needs at least size() bytes remaining, or put overflows partway through.
     */
    @Override
    public ByteBuffer marshall(ByteBuffer byteBuffer) {
        ProtoCodec.marshallString(byteBuffer, id);
        ProtoCodec.marshallString(byteBuffer, name);
        ProtoCodec.marshallMap(byteBuffer, lang2value, RoomTagValue.class);
        byteBuffer.put((byte) (onLive ? 1 : 0));
        byteBuffer.putInt(liveOrder);
        byteBuffer.put((byte) (onTab ? 1 : 0));
        byteBuffer.putInt(tabOrder);
        ProtoCodec.marshallString(byteBuffer, moodId);
        ProtoCodec.marshallMap(byteBuffer, ext, String.class);
        return byteBuffer;
    }

    /**
     * Reads fields back in marshall's order, and any flag byte other than 1 reads as false. If the
     * buffer runs short, the error is rethrown as InvalidProtocolData, but fields read before that
     * point stay assigned.
     */
    @Override
    public void unmarshall(ByteBuffer buffer) {
        try {
            id = ProtoCodec.unmarshallString(buffer);
            name = ProtoCodec.unmarshallString(buffer);
            ProtoCodec.unmarshallMap(buffer, lang2value, String.class, RoomTagValue.class);
            onLive = buffer.get() == 1;
            liveOrder = buffer.getInt();
            onTab = buffer.get() == 1;
            tabOrder = buffer.getInt();
            moodId = ProtoCodec.unmarshallString(buffer);
            ProtoCodec.unmarshallMap(buffer, ext, String.class, String.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    /**
     * Must match marshall field for field. The fixed part is 1 + 4 + 1 + 4 = 10 bytes, and the
     * helper sizes for the strings and maps are added to it.
     */
    @Override
    public int size() {
        return ProtoCodec.calcStringSize(id) // id
                + ProtoCodec.calcStringSize(name) // name
                + ProtoCodec.calcMapSize(lang2value) // lang2value
                + 1 // onLive
                + 4 // liveOrder
                + 1 // onTab
                + 4 // tabOrder
                + ProtoCodec.calcStringSize(moodId) // moodId
                + ProtoCodec.calcMapSize(ext); // ext
    }

    /**
     * Both maps are converted by GsonUtils with their write type tokens. readFromJsonObject later
     * fetches each map with optString and parses it back with GsonUtils.
     */
    public JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        Type lang2ValueType = new Lang2ValueWriteTypeToken().type;
        Type extType = new ExtWriteTypeToken().type;
        try {
            object.put("id", id);
            object.put("name", name);
            object.put("lang2value", GsonUtils.mapToJsonWithType(lang2value, lang2ValueType));
            object.put("onLive", onLive);
            object.put("liveOrder", liveOrder);
            object.put("onTab", onTab);
            object.put("tabOrder", tabOrder);
            object.put("moodId", moodId);
            object.put("ext", GsonUtils.mapToJsonWithType(ext, extType));
        } catch (JSONException e) {
            // never failed
        }
        return object;
    }

    /**
     * A missing id, name or moodId becomes the empty string returned by optString. A missing flag
     * becomes false, and a missing order becomes 0. Each map is replaced as a whole rather than
     * merged.
     */
    public void readFromJsonObject(JSONObject jsonObject) {
        Type lang2ValueType = new Lang2ValueTypeToken().type;
        Type extReadType = new ExtTypeToken().type;

        this.id = jsonObject.optString("id");
        this.name = jsonObject.optString("name");
        String lang2valueStr = jsonObject.optString("lang2value", null);
        // The assignment inside the condition runs only when the key is present. If the key is
        // absent, or GsonUtils returns null, the field falls back to an immutable empty map.
        if (lang2valueStr == null || (lang2value = GsonUtils.jsonToObject(lang2valueStr, lang2ValueType)) == null) {
            lang2value = Collections.emptyMap();
        }

        this.onLive = jsonObject.optBoolean("onLive");
        this.liveOrder = jsonObject.optInt("liveOrder");
        this.onTab = jsonObject.optBoolean("onTab");
        this.tabOrder = jsonObject.optInt("tabOrder");
        this.moodId = jsonObject.optString("moodId");

        String extStr = jsonObject.optString("ext", null);
        // Uses the same fallback as lang2value: an absent or unparsable-to-null ext becomes an
        // immutable empty map.
        if (extStr == null || (ext = GsonUtils.jsonToObject(extStr, extReadType)) == null) {
            ext = Collections.emptyMap();
        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RoomTag{");
        sb.append("id='").append(id).append('\'');
        sb.append(", name='").append(name).append('\'');
        sb.append(", lang2value=").append(lang2value);
        sb.append(", onLive=").append(onLive);
        sb.append(", liveOrder=").append(liveOrder);
        sb.append(", onTab=").append(onTab);
        sb.append(", tabOrder=").append(tabOrder);
        sb.append(", moodId='").append(moodId).append('\'');
        sb.append(", ext=").append(ext);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Android uses this creator to rebuild a RoomTag from a Parcel by calling the private
     * constructor.
     */
    public static final Creator<RoomTag> CREATOR = new Creator<RoomTag>() {
        @Override
        public RoomTag createFromParcel(Parcel in) {
            return new RoomTag(in);
        }

        @Override
        public RoomTag[] newArray(int size) {
            return new RoomTag[size];
        }
    };

    /**
     * Must read in exactly the order writeToParcel writes. Both maps are replaced by whatever map
     * readHashMap builds, not filled in place.
     */
    private RoomTag(Parcel in) {
        id = in.readString();
        name = in.readString();
        lang2value = in.readHashMap(HashMap.class.getClassLoader());
        onLive = in.readByte() != 0;
        liveOrder = in.readInt();
        onTab = in.readByte() != 0;
        tabOrder = in.readInt();
        moodId = in.readString();
        ext = in.readHashMap(HashMap.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flags go out as bytes 1 or 0, and the Parcel constructor treats any nonzero byte as true.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeMap(lang2value);
        dest.writeByte((byte) (onLive ? 1 : 0));
        dest.writeInt(liveOrder);
        dest.writeByte((byte) (onTab ? 1 : 0));
        dest.writeInt(tabOrder);
        dest.writeString(moodId);
        dest.writeMap(ext);
    }
}
