/*
 * Returns a response, timeout, removal, partial response or error to the requesting process,
 * matched by callbackCode. The protocol data rides in the base class. Every constructor passes
 * isMultiResponse as true, so the receiver gets raw bytes and parses them itself. After the base
 * fields come the fragment index, the last-fragment flag, the error code, a short-keyed extra map
 * and a tracing flag, in a fixed parcel order.
 */
package sg.cymeza.voicechat.titan.ipc.protox.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.svcapi.IProtocol;

public class IPCResponseEntity extends IPCProtocolBaseEntity implements Parcelable {

    /**
     * Values for resType, which is sent as a single byte.
     */
    public static final byte TYPE_TIMEOUT = 0;
    public static final byte TYPE_RESPONSE = 1;
    public static final byte TYPE_REMOVE = 2;
    public static final byte TYPE_REMOVE_RESET = 3;
    public static final byte TYPE_PARTIAL_RESPONSE = 4;
    public static final byte TYPE_ERROR = 5;

    public byte resType;

    public int callbackCode;

    /**
     * Position of this fragment. Only the first constructor sets it; the others leave it at 0 with
     * isLastFragment false.
     */
    public byte index;

    public boolean isLastFragment;

    public int errCode;

    /**
     * Starts empty so that writeToParcel can always write its size. For the same reason,
     * setExtraMap must not be given null.
     */
    public HashMap<Short, String> mExtraMap = new HashMap<>();

    public boolean tracing;

    public IPCResponseEntity(ByteBuffer rawData, boolean hasHeader, int seq, String clzName, byte type, byte index,
                             boolean isLastFragment, int callbackCode) {
        super(rawData, hasHeader, seq, clzName, true);
        this.resType = type;
        this.callbackCode = callbackCode;
        this.index = index;
        this.isLastFragment = isLastFragment;
    }

    public IPCResponseEntity(ByteBuffer rawData, boolean hasHeader, int seq, String clzName, byte type, int callbackCode) {
        super(rawData, hasHeader, seq, clzName, true);
        this.resType = type;
        this.callbackCode = callbackCode;
    }

    public IPCResponseEntity(IProtocol iProtocol, byte type, int callbackCode) {
        super(iProtocol, true);
        this.resType = type;
        this.callbackCode = callbackCode;
    }


    public IPCResponseEntity(IProtocol iProtocol, byte type, int errCode, int callbackCode) {
        super(iProtocol, true);
        this.resType = type;
        this.callbackCode = callbackCode;
        this.errCode = errCode;
    }

    public IPCResponseEntity(Parcel in) {
        super(in);
        resType = in.readByte();
        callbackCode = in.readInt();
        index = in.readByte();
        // Booleans are read as ints here, with 1 meaning true, to match writeToParcel.
        isLastFragment = in.readInt() == 1;
        errCode = in.readInt();
        // The count written first bounds the loop, and each entry is an int key followed by a
        // string. Example: key 7 is written as int 7 and cast back to short 7.
        int extraCount = in.readInt();
        for (int i = 0; i < extraCount; i++) {
            int key = in.readInt();
            String value = in.readString();
            mExtraMap.put((short) key, value);
        }
        tracing = in.readInt() == 1;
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

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isLastFragment() {
        return isLastFragment;
    }

    /**
     * Replaces the map reference instead of copying the entries, so later changes to the caller's
     * map show up when the entity is written.
     */
    public void setExtraMap(HashMap<Short, String> extraMap) {
        mExtraMap = extraMap;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeByte(resType);
        parcel.writeInt(callbackCode);
        parcel.writeByte(index);
        parcel.writeInt(isLastFragment ? 1 : 0);
        parcel.writeInt(errCode);
        // The count goes before the entries so the reading loop knows when to stop.
        parcel.writeInt(mExtraMap.size());
        for (Map.Entry<Short, String> entry : mExtraMap.entrySet()) {
            parcel.writeInt(entry.getKey());
            parcel.writeString(entry.getValue());
        }
        parcel.writeInt(tracing ? 1 : 0);
    }

}
