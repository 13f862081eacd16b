/*
 * Represents one result passed back across IPC as a Parcelable. It is built either from a slice of
 * a raw ByteBuffer or from an IProtocol object, and is tagged with a TYPE_ byte and a callback
 * code. The fragment fields are filled only by the ByteBuffer constructor that takes them. The
 * parcel layout appends this class's fields after the base class's data in a fixed order, so
 * writeToParcel and the Parcel constructor must be changed together.
 */
package sg.cymeza.voicechat.sdk.network.ipc.bridge.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.svcapi.IProtocol;

/**
 * 响应结构
 */
public class IPCResponseEntity extends IPCProtocolBaseEntity implements Parcelable {
    // 请求超时
    public static final byte TYPE_TIMEOUT = 0;
    // 服务器返回的响应
    public static final byte TYPE_RESPONSE = 1;
    // 删除该请求
    public static final byte TYPE_REMOVE = 2;
    // 删除该任务，并且重置该请求
    public static final byte TYPE_REMOVE_RESET = 3;
    //收到部分响应
    public static final byte TYPE_PARTIAL_RESPONSE = 4;
    //秒单错误
    public static final byte TYPE_ERROR = 5;


    /**
     * Holds one of the TYPE_ constants above; the constructors store whatever byte they are given
     * without checking it.
     */
    public byte resType;
    //秒单错误编码
    public int errCode;
    public int callbackCode;
    public byte index;
    public boolean isLastFragment;

    public HashMap<Short, String> mExtraMap = new HashMap<Short, String>();

    /**
     * Only this constructor sets index and isLastFragment, so entities from the other constructors
     * keep index 0 and isLastFragment false.
     */
    public IPCResponseEntity(ByteBuffer in, boolean isBE, int pos, String token, byte resType, byte index, boolean isLastFragment, int callbackCode) {
        super(in, isBE, pos, token, true);
        this.resType = resType;
        this.callbackCode = callbackCode;
        this.index = index;
        this.isLastFragment = isLastFragment;
    }


    public IPCResponseEntity(ByteBuffer in, boolean isBE, int pos, String token, byte resType, int callbackCode) {
        super(in, isBE, pos, token, true);
        this.resType = resType;
        this.callbackCode = callbackCode;
    }

    public IPCResponseEntity(IProtocol appReq, byte resType, int callbackCode) {
        super(appReq, true);
        this.resType = resType;
        this.callbackCode = callbackCode;
    }

    /**
     * Only this constructor sets errCode; the others leave it at 0.
     */
    public IPCResponseEntity(IProtocol appReq, byte resType, int errCode, int callbackCode) {
        super(appReq, true);
        this.resType = resType;
        this.callbackCode = callbackCode;
        this.errCode = errCode;
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them: the base data, resType,
     * callbackCode, index, the fragment flag as an int, errCode, then a count followed by that
     * many key/value pairs.
     */
    public IPCResponseEntity(Parcel in) {
        super(in);
        resType = in.readByte();
        callbackCode = in.readInt();
        index = in.readByte();
        isLastFragment = in.readInt() == 1;
        errCode = in.readInt();
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            int key = in.readInt();
            String value = in.readString();
            // Keys were written as ints widened from Short, so this narrowing cast gives back the
            // original key, for example -5 stays -5.
            mExtraMap.put((short) key, value);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte(resType);
        dest.writeInt(callbackCode);
        dest.writeByte(index);
        dest.writeInt(isLastFragment ? 1 : 0);
        dest.writeInt(errCode);

        // The count goes first so the reader knows how many pairs follow; an empty map writes just
        // 0.
        dest.writeInt(mExtraMap.size());
        for (Map.Entry<Short, String> entry : mExtraMap.entrySet()) {
            dest.writeInt(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    public static final Creator<IPCResponseEntity> CREATOR = new Creator<IPCResponseEntity>() {
        @Override
        public IPCResponseEntity createFromParcel(Parcel in) {
            return new IPCResponseEntity(in);
        }

        @Override
        public IPCResponseEntity[] newArray(int size) {
            return new IPCResponseEntity[size];
        }
    };

    public boolean isLastFragment() {
        return isLastFragment;
    }

    /**
     * Stores the given map itself rather than a copy, and writeToParcel calls size() on whatever
     * map is stored.
     */
    public void setExtraMap(HashMap<Short, String> extraMap) {
        this.mExtraMap = extraMap;
    }

}
