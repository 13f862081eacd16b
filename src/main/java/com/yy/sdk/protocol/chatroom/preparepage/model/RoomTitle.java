/*
 * Holds one room title: an id, value and detail text, the tagId it refers to, a live flag with its
 * order, and a string-to-string extra map. The binary protocol form is handled by marshall,
 * unmarshall and size, JSON by toJsonObject and readFromJsonObject, and the Android Parcel form by
 * writeToParcel and the private Parcel constructor. The binary and Parcel pairs share a fixed
 * field order, so any change has to be made on both sides, and for the binary form in size as
 * well.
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

// Model for title.
public class RoomTitle implements Marshallable, Parcelable {

    public String id;
    public String value;
    public String detail;
    public String tagId; // in which tag
    public boolean onLive;
    public int liveOrder;
    /**
     * unmarshall fills this map in place instead of assigning it. After readFromJsonObject has
     * swapped in Collections.emptyMap(), the map no longer accepts puts.
     */
    public Map<String, String> ext = new HashMap<>();

    public RoomTitle() { }

    /**
     * Writes the four strings, then onLive as a byte of 1 or 0, then liveOrder as a 4-byte int,
     * then ext. The buffer needs size() bytes remaining.
     */
    @Override
    public ByteBuffer marshall(ByteBuffer byteBuffer) {
        ProtoCodec.marshallString(byteBuffer, id);
        ProtoCodec.marshallString(byteBuffer, value);
        ProtoCodec.marshallString(byteBuffer, detail);
        ProtoCodec.marshallString(byteBuffer, tagId);
        byteBuffer.put((byte) (onLive ? 1 : 0));
        byteBuffer.putInt(liveOrder);
        ProtoCodec.marshallMap(byteBuffer, ext, String.class);
        return byteBuffer;
    }

    /**
     * Mirrors marshall's order, and only a flag byte of exactly 1 reads as true. Running out of
     * bytes becomes InvalidProtocolData, and any fields already read stay overwritten.
     */
    @Override
    public void unmarshall(ByteBuffer buffer) {
        try {
            id = ProtoCodec.unmarshallString(buffer);
            value = ProtoCodec.unmarshallString(buffer);
            detail = ProtoCodec.unmarshallString(buffer);
            tagId = ProtoCodec.unmarshallString(buffer);
            onLive = buffer.get() == 1;
            liveOrder = buffer.getInt();
            ProtoCodec.unmarshallMap(buffer, ext, String.class, String.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }

    }

    /**
     * The fixed part is 1 + 4 = 5 bytes for onLive and liveOrder. It is added to the helper sizes
     * of the four strings and ext.
     */
    @Override
    public int size() {
        return ProtoCodec.calcStringSize(id)
                + ProtoCodec.calcStringSize(value)
                + ProtoCodec.calcStringSize(detail)
                + ProtoCodec.calcStringSize(tagId)
                + 1 // onLive
                + 4 // liveOrder
                + ProtoCodec.calcMapSize(ext);
    }

    /**
     * ext is converted by GsonUtils with the title write token. readFromJsonObject reads it back
     * as a string and parses it with the matching read token.
     */
    public JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        Type extType = new TitleExtWriteTypeToken().type;
        try {
            object.put("id", id);
            object.put("value", value);
            object.put("detail", detail);
            object.put("tagId", tagId);
            object.put("onLive", onLive);
            object.put("liveOrder", liveOrder);
            object.put("ext", GsonUtils.mapToJsonWithType(ext, extType));
        } catch (JSONException e) {
            // never failed
        }
        return object;
    }

    /**
     * Missing strings become the empty string from optString, a missing onLive becomes false, and
     * a missing liveOrder becomes 0.
     */
    public void readFromJsonObject(JSONObject jsonObject) {
        Type extType = new TitleExtReadTypeToken().type;
        this.id = jsonObject.optString("id");
        this.value = jsonObject.optString("value");
        this.detail = jsonObject.optString("detail");
        this.tagId = jsonObject.optString("tagId");
        this.onLive = jsonObject.optBoolean("onLive");
        this.liveOrder = jsonObject.optInt("liveOrder");

        String extStr = jsonObject.optString("ext", null);
        // The assignment runs only when ext is present. An absent key, or a null result from
        // GsonUtils, leaves an immutable empty map.
        if (extStr == null || (ext = GsonUtils.jsonToObject(extStr, extType)) == null) {
            ext = Collections.emptyMap();
        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RoomTitle{");
        sb.append("id='").append(id).append('\'');
        sb.append(", value='").append(value).append('\'');
        sb.append(", detail='").append(detail).append('\'');
        sb.append(", tagId='").append(tagId).append('\'');
        sb.append(", onLive=").append(onLive);
        sb.append(", liveOrder=").append(liveOrder);
        sb.append(", ext=").append(ext);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Android uses this creator to rebuild a RoomTitle from a Parcel through the private
     * constructor.
     */
    public static final Creator<RoomTitle> CREATOR = new Creator<RoomTitle>() {
        @Override
        public RoomTitle createFromParcel(Parcel in) {
            return new RoomTitle(in);
        }

        @Override
        public RoomTitle[] newArray(int size) {
            return new RoomTitle[size];
        }
    };

    /**
     * Must read in the same order that writeToParcel writes. ext is replaced by the map that
     * readHashMap returns.
     */
    private RoomTitle(Parcel in) {
        id = in.readString();
        value = in.readString();
        detail = in.readString();
        tagId = in.readString();
        onLive = in.readByte() != 0;
        liveOrder = in.readInt();
        ext = in.readHashMap(HashMap.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * onLive goes out as a byte of 1 or 0, and the Parcel constructor treats any nonzero byte as
     * true.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(value);
        dest.writeString(detail);
        dest.writeString(tagId);
        dest.writeByte((byte) (onLive ? 1 : 0));
        dest.writeInt(liveOrder);
        dest.writeMap(ext);
    }
}
