/*
 * Moves a protocol message between processes, either as a live IProtocol object or as its
 * marshalled bytes. The sender builds it from an object or a raw buffer and sets an out type that
 * tells the receiver which form to keep. writeToParcel marshals a live object with a header, or
 * copies raw bytes as they are. The parcel constructor reads both type bytes and then either
 * decodes the object at once by class name or keeps the bytes. raw2iProtocol can decode them
 * later, by class name or through a callback.
 */
package sg.cymeza.voicechat.sdk.network.ipc.bridge.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import sg.cymeza.voicechat.AppConfig2;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.ProtocolBaseCallback;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.cymeza.voicechat.TrafficHelper;

public class IPCProtocolBaseEntity extends IPCEntity implements Parcelable {

    private final static String TAG = "IPCProtocolBaseEntity";

    public static final Creator<IPCProtocolBaseEntity> CREATOR = new Creator<IPCProtocolBaseEntity>() {
        public final IPCProtocolBaseEntity createFromParcel(Parcel parcel) {
            return new IPCProtocolBaseEntity(parcel);
        }

        public final IPCProtocolBaseEntity[] newArray(int size) {
            return new IPCProtocolBaseEntity[size];
        }
    };

    private String mClzName;
    private int mSeq;
    private boolean mHasHeader;
    private byte mOutType;
    private IProtocol mProtocol;
    private ByteBuffer mRawData;
    /**
     * Both the out type and the current type travel as one of these bytes; the constructors here
     * choose only NULL, IPROTOCOL or RAW.
     */
    public static final byte DATA_TYPE_UNSPECIFIED = 0;
    public static final byte DATA_TYPE_NULL = 1;
    public static final byte DATA_TYPE_IPROTOCOL = 2;
    public static final byte DATA_TYPE_RAW = 3;

    public int describeContents() {
        return 0;
    }

    public IProtocol getIProtocol() {
        return this.mProtocol;
    }

    public ByteBuffer getRawData() {
        return this.mRawData;
    }

    public int getSeq() {
        return this.mSeq;
    }

    public IPCProtocolBaseEntity(IProtocol iProtocol, boolean outAsRaw) {
        this.mProtocol = iProtocol;
        // A null protocol gives NULL. Otherwise outAsRaw picks RAW, so the receiver keeps bytes,
        // or IPROTOCOL, so the receiver decodes an object.
        this.mOutType = iProtocol == null ? DATA_TYPE_NULL : outAsRaw ? DATA_TYPE_RAW : DATA_TYPE_IPROTOCOL;
    }

    public IPCProtocolBaseEntity(ByteBuffer rawData, boolean hasHeader, int seq, String clzName, boolean outAsRaw) {
        this.mRawData = rawData;
        this.mHasHeader = hasHeader;
        this.mSeq = seq;
        this.mClzName = clzName;
        this.mOutType = rawData == null ? DATA_TYPE_NULL : outAsRaw ? DATA_TYPE_RAW : DATA_TYPE_IPROTOCOL;
    }

    public IPCProtocolBaseEntity(Parcel parcel) {
        super(parcel);
        // the sender's out type selects how the payload is restored here, and is kept for a re-send
        byte outType = parcel.readByte();
        this.mOutType = outType;
        // Current type: what the parcel actually holds, chosen by writeToParcel from whichever of
        // protocol or raw data is set.
        byte readByte = parcel.readByte();
        if (readByte == DATA_TYPE_NULL) {
            return;
        }
        if (readByte == DATA_TYPE_IPROTOCOL || readByte == DATA_TYPE_RAW) {
            this.mClzName = parcel.readString();
            // The explicit length sizes the array before readByteArray, which fills an array of
            // exactly that length.
            byte[] data = new byte[parcel.readInt()];
            parcel.readByteArray(data);
            boolean hasHeader = true;
            byte headerFlag = parcel.readByte();
            int seq = parcel.readInt();
            // Example: a push built from an IProtocol with outAsRaw true has out type RAW but
            // current type IPROTOCOL. This side therefore takes the RAW branch and keeps the
            // marshalled bytes, with header flag 1 and the sender's seq.
            if (outType == DATA_TYPE_IPROTOCOL) {
                this.mRawData = ByteBuffer.wrap(data);
                this.mRawData.order(ByteOrder.LITTLE_ENDIAN);
                if (headerFlag != 1) {
                    hasHeader = false;
                }
                this.mHasHeader = hasHeader;
                raw2iProtocol();
                return;
            } else if (outType == DATA_TYPE_RAW) {
                this.mRawData = ByteBuffer.wrap(data);
                this.mRawData.order(ByteOrder.LITTLE_ENDIAN);
                if (headerFlag != 1) {
                    hasHeader = false;
                }
                this.mHasHeader = hasHeader;
                // The buffer stays at position 0, with any header still in front; raw2iProtocol
                // skips it later.
                this.mSeq = seq;
                return;
            }
            LogFacade.error(TAG, "unexpected outType! curType: " + readByte + ", outType: " + outType);
            return;
        }
        LogFacade.error(TAG, "unexpected curType! curType: " + readByte + ", outType: " + outType);
    }

    /**
     * Decodes mRawData into mProtocol by loading mClzName with this class's loader, without
     * running static initializers. It returns early once a protocol exists, so a second call
     * cannot skip the header twice. The class must implement IProtocol and have an accessible
     * no-arg constructor. A missing class or a failed instantiation is logged and leaves mProtocol
     * null.
     */
    public void raw2iProtocol() {
        Class cls;
        if (this.mRawData != null && this.mClzName != null && this.mProtocol == null) {
            try {
                cls = Class.forName(this.mClzName, false, IPCProtocolBaseEntity.class.getClassLoader());
                if (cls == null) {
                    return;
                }
                if (!IProtocol.class.isAssignableFrom(cls)) {
                    LogFacade.error(TAG, "unexpected protocol class: " + this.mClzName);
                    return;
                }
                try {
                    this.mProtocol = (IProtocol) cls.newInstance();
                    if (this.mHasHeader) {
                        ProtoCodec.skipHeader(this.mRawData);
                    }
                    this.mProtocol.unmarshall(this.mRawData);
                } catch (InstantiationException e) {
                    LogFacade.warn(TAG, "new instance failed", e);
                } catch (IllegalAccessException e) {
                    LogFacade.warn(TAG, "new instance failed", e);
                } catch (InvalidProtocolData e) {
                    LogFacade.warn(TAG, "unmarshall failed", e);
                    if (this.mProtocol != null) {
                        TrafficHelper.reportInvalidProtocolData(this.mProtocol.uri(), 2, TAG);
                    }
                    if (!AppConfig2.getInstance().isTestEnv) {
                        throw new RuntimeException(e);
                    }
                }
            } catch (ClassNotFoundException e) {
                LogFacade.warn(TAG, "unmarshall failed as class not found", e);
                return;
            }
        }
    }

    /**
     * Layout after the base fields: the out type byte, the current type byte, then, unless the
     * current type is NULL, the class name, length, bytes, header flag and seq. A live protocol
     * takes precedence over raw data. It is marshalled by ProtoCodec, always flagged as having a
     * header, and sends its own seq.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        int curType;
        super.writeToParcel(parcel, flags);
        parcel.writeByte(this.mOutType);
        if (this.mProtocol != null) {
            curType = DATA_TYPE_IPROTOCOL;
        } else if (this.mRawData != null) {
            curType = DATA_TYPE_RAW;
        } else {
            curType = DATA_TYPE_NULL;
        }
        parcel.writeByte((byte) curType);
        if (curType != DATA_TYPE_IPROTOCOL) {
            if (curType != DATA_TYPE_RAW) {
                return;
            }
            parcel.writeString(this.mClzName);
            parcel.writeInt(this.mRawData.capacity());
            parcel.writeByteArray(this.mRawData.array());
            parcel.writeByte(this.mHasHeader ? (byte) 1 : 0);
            parcel.writeInt(this.mSeq);
            return;
        }
        // The receiver passes this name to Class.forName in raw2iProtocol.
        parcel.writeString(this.mProtocol.getClass().getCanonicalName());
        ByteBuffer buffer = ProtoCodec.protoToByteBuffer(this.mProtocol.uri(), this.mProtocol);
        parcel.writeInt(buffer.capacity());
        parcel.writeByteArray(buffer.array());
        parcel.writeByte((byte) 1);
        parcel.writeInt(this.mProtocol.seq());
    }

    /**
     * Same decode as the other overload, but the instance comes from the callback instead of a
     * class name, so no class name is needed. A null callback or an existing protocol makes the
     * call a no-op. An unmarshall failure is reported and, outside a test environment, rethrown
     * unchecked.
     */
    public void raw2iProtocol(ProtocolBaseCallback protocolBaseCallback) {
        if (protocolBaseCallback != null && this.mRawData != null && this.mProtocol == null) {
            this.mProtocol = protocolBaseCallback.getNewInstance();
            if (this.mHasHeader) {
                ProtoCodec.skipHeader(this.mRawData);
            }
            try {
                this.mProtocol.unmarshall(this.mRawData);
            } catch (InvalidProtocolData e) {
                LogFacade.warn(TAG, "unmarshall failed", e);
                TrafficHelper.reportInvalidProtocolData(this.mProtocol.uri(), 2, TAG);
                if (!AppConfig2.getInstance().isTestEnv) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
