/*
 * Per-channel delivery statistics that can be carried three ways: a ByteBuffer wire form
 * (marshall, unmarshall, size), an Android Parcel, and JSON. calcState turns the success and
 * attempt counters into one of the STATE_ codes. merge folds another entity's counters into this
 * one. The wire form and the JSON leave out mNetChanName, while the Parcel form carries it. Every
 * pair of writer and reader must keep the same field order.
 */
package sg.cymeza.voicechat.liboverwall;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

import sg.cymeza.voicechat.MapFormatter;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

import static sg.cymeza.voicechat.ProtoCodec.mapSize;
import static sg.cymeza.voicechat.ProtoCodec.readMap;
import static sg.cymeza.voicechat.ProtoCodec.readString;
import static sg.cymeza.voicechat.ProtoCodec.stringSize;
import static sg.cymeza.voicechat.ProtoCodec.writeMap;
import static sg.cymeza.voicechat.ProtoCodec.writeString;

public class INetChanStatEntity implements Marshallable, Parcelable {

    public static final int STATE_UNKOWN = 0;
    public static final int STATE_ALL_OK = 1; // [0.95-1.0]
    public static final int STATE_MOSTly_OK = 2; // [0.85-0.95)
    public static final int STATE_NOT_OK = 3; // [0-0.85)
    public static final String KEY_STATE = "state";
    public static final String KEY_CNT = "cnt";
    public static final String KEY_CNT_SUC = "cnt_suc";
    public static final String KEY_DURATION = "duration";
    public static final String KEY_IP = "ip";
    public static final String KEY_EXTRA = "extra";
    /**
     * One of the STATE_ codes; it stays STATE_UNKOWN (0) until calcState runs with a nonzero mCnt.
     */
    public int mState;
    public int mCnt;
    public int mCntSuc;
    public int mDuration;
    public String ip = "";
    public Map<String, String> extra = new HashMap<>();
    /**
     * Written only by writeToParcel and read only by the Parcel constructor, so a
     * marshall/unmarshall round trip leaves it at its current value.
     */
    public String mNetChanName = "";

    public INetChanStatEntity() {
        // base c'or
    }


    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other misaligns every later field.
     */
    public INetChanStatEntity(Parcel in) {
        mState = in.readInt();
        mCnt = in.readInt();
        mCntSuc = in.readInt();
        mDuration = in.readInt();
        ip = in.readString();
        in.readMap(extra, String.class.getClassLoader());
        mNetChanName = in.readString();
    }

    public static final Creator<INetChanStatEntity> CREATOR = new Creator<INetChanStatEntity>() {
        @Override
        public INetChanStatEntity createFromParcel(Parcel in) {
            return new INetChanStatEntity(in);
        }

        @Override
        public INetChanStatEntity[] newArray(int size) {
            return new INetChanStatEntity[size];
        }
    };

    /**
     * Returns null instead of throwing when JSONObject rejects a value. Callers must handle null;
     * toJson turns it into an empty string.
     */
    public static JSONObject toJSONObject(INetChanStatEntity entity) {

        try {
            JSONObject stat = new JSONObject();
            stat.put(INetChanStatEntity.KEY_CNT, entity.mCnt);
            stat.put(INetChanStatEntity.KEY_CNT_SUC, entity.mCntSuc);
            stat.put(INetChanStatEntity.KEY_DURATION, entity.mDuration);
            JSONObject jExtra = new JSONObject();
            for (HashMap.Entry<String, String> kv : entity.extra.entrySet()) {
                jExtra.put(kv.getKey(), kv.getValue());
            }
            stat.put(INetChanStatEntity.KEY_EXTRA, jExtra);
            stat.put(INetChanStatEntity.KEY_IP, entity.ip);
            stat.put(INetChanStatEntity.KEY_STATE, entity.mState);
            return stat;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Compares the success ratio against the ranges noted on the STATE_ constants. For example, 19
     * of 20 gives 0.95, which is STATE_ALL_OK, and 17 of 20 gives 0.85, which is STATE_MOSTly_OK.
     * With mCnt of 0 there is no ratio, so mState keeps its previous value.
     */
    public void calcState() {
        if (mCnt != 0) {
            double rate = (double) mCntSuc / (double) mCnt;
            if (rate >= 0.95) {
                mState = STATE_ALL_OK;
            } else if (rate >= 0.85) {
                mState = STATE_MOSTly_OK;
            } else {
                mState = STATE_NOT_OK;
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer buf) {
        buf.putInt(mState);
        buf.putInt(mCnt);
        buf.putInt(mCntSuc);
        buf.putInt(mDuration);
        writeString(buf, ip);
        writeMap(buf, extra, String.class);

        return buf;
    }

    /**
     * Adds the counts but leaves mDuration and mState untouched, so calcState must run again to
     * refresh the state. Our ip wins unless it is empty. For a key present in both maps, the value
     * from extra in inent replaces ours.
     */
    public void merge(INetChanStatEntity inent) {
        mCnt += inent.mCnt;
        mCntSuc += inent.mCntSuc;
        if (TextUtils.isEmpty(ip)) {
            ip = inent.ip;
        }
        extra.putAll(inent.extra);
    }

    @Override
    public int size() {
        int len = 0;
        // Four ints (mState, mCnt, mCntSuc, mDuration) at 4 bytes each, 16 bytes.
        len += 4 * 4;
        len += stringSize(ip);
        len += mapSize(extra);
        return len;
    }

    public String toJson() {
        JSONObject stat = toJSONObject(this);
        return stat == null ? "" : stat.toString();
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("INetChanStatEntity").append("{");
        sb.append("state=").append(mState);
        sb.append(",cnt=").append(mCnt);
        sb.append(",cnt_suc=").append(mCntSuc);
        sb.append(",duration=").append(mDuration);
        sb.append(",ip=").append(ip);
        sb.append(",extra=");
        return MapFormatter.appendAndClose(sb, extra, "}");

    }

    @SneakyThrows
    @Override
    public void unmarshall(ByteBuffer buf) {
        try {
            mState = buf.getInt();
            mCnt = buf.getInt();
            mCntSuc = buf.getInt();
            mDuration = buf.getInt();

            ip = readString(buf);
            readMap(buf, extra, String.class, String.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mState);
        dest.writeInt(mCnt);
        dest.writeInt(mCntSuc);
        dest.writeInt(mDuration);
        dest.writeString(ip);
        dest.writeMap(extra);
        dest.writeString(mNetChanName);
    }
}
