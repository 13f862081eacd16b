/*
 * Holds one tag value made of a value string, a detail string and a string-to-string extra map.
 * Like RoomTag, it can be written to the binary protocol, JSON and an Android Parcel, and each
 * reading side follows its writing side's field order. For JSON it calls Gson directly instead of
 * GsonUtils. It also exposes value as highlightable text through getText.
 */
package com.yy.sdk.protocol.chatroom.preparepage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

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
import sg.cymeza.voicechat.HighlightableText;

public class RoomTagValue implements Marshallable, Parcelable, HighlightableText {

    public String value;
    public String detail;
    /**
     * unmarshall fills this map in place, so it must still accept puts when unmarshall runs.
     */
    public Map<String, String> ext = new HashMap<>();

    public RoomTagValue() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeString(detail);
        dest.writeMap(ext);
    }

    public static final Creator<RoomTagValue> CREATOR = new Creator<RoomTagValue>() {
        @Override
        public RoomTagValue createFromParcel(Parcel in) {
            return new RoomTagValue(in);
        }

        @Override
        public RoomTagValue[] newArray(int size) {
            return new RoomTagValue[size];
        }
    };

    /**
     * Reads in writeToParcel's order and replaces ext with the map that readHashMap builds.
     */
    private RoomTagValue(Parcel in) {
        value = in.readString();
        detail = in.readString();
        ext = in.readHashMap(HashMap.class.getClassLoader());
    }

    /**
     * Field order is value, detail, ext, and unmarshall depends on that order. The buffer needs at
     * least size() bytes remaining.
     */
    @Override
    public ByteBuffer marshall(ByteBuffer byteBuffer) {
        ProtoCodec.marshallString(byteBuffer, value);
        ProtoCodec.marshallString(byteBuffer, detail);
        ProtoCodec.marshallMap(byteBuffer, ext, String.class);
        return byteBuffer;
    }

    /**
     * A short buffer surfaces as InvalidProtocolData, and value or detail may already be
     * overwritten by then.
     */
    @Override
    public void unmarshall(ByteBuffer buffer) {
        try {
            value = ProtoCodec.unmarshallString(buffer);
            detail = ProtoCodec.unmarshallString(buffer);
            ProtoCodec.unmarshallMap(buffer, ext, String.class, String.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public int size() {
        return ProtoCodec.calcStringSize(value)
                + ProtoCodec.calcStringSize(detail)
                + ProtoCodec.calcMapSize(ext);
    }

    /**
     * ext is stored as the JSON string produced by Gson, not as a nested object, so
     * readFromJsonObject parses it back from a string.
     */
    public JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        Gson gson = new Gson();
        Type extType = new TagValueExtWriteTypeToken().type;
        try {
            object.put("value", value);
            object.put("detail", detail);
            object.put("ext", gson.toJson(ext, extType));
        } catch (JSONException e) {
            // never failed
        }
        return object;
    }

    /**
     * If ext is missing or Gson throws JsonParseException, ext becomes an immutable empty map. If
     * parsing succeeds, the early return keeps the parsed map.
     */
    public void readFromJsonObject(JSONObject jsonObject) {
        Gson gson = new Gson();
        Type extType = new ExtReadTypeToken().type;
        this.value = jsonObject.optString("value");
        this.detail = jsonObject.optString("detail");
        String extStr = jsonObject.optString("ext", null);
        if (extStr != null) {
            try {
                ext = gson.fromJson(extStr, extType);
                return;
            } catch (JsonParseException ignore) {
            }
        }
        ext = Collections.emptyMap();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RoomTagValue{");
        sb.append("value='").append(value).append('\'');
        sb.append(", desc='").append(detail).append('\'');
        sb.append(", ext=").append(ext);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public String getText() {
        return value;
    }

    /**
     * Always returns false, because setHighlight stores nothing.
     */
    @Override
    public boolean getHighlight() {
        return false;
    }

    public void setHighlight(boolean highlight) {

    }
}
