/*
 * Moves one protocol message between processes, either as a live IProtocol or as raw little-endian
 * bytes with an optional header. Two type bytes go into the parcel. mOutType is fixed at
 * construction and says how the receiver should hold the data. The current type is chosen at write
 * time and says what the sender actually has. On read, an IPROTOCOL out type parses the bytes at
 * once through raw2iProtocol. A RAW out type keeps the bytes, header flag and seq for a later
 * parse. Subclasses append their own fields after these.
 */
package sg.cymeza.voicechat.titan.ipc.protox.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.TitanLogger;
import sg.cymeza.voicechat.protox.api.YYCallback;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

/**
 * carries a protocol either as IProtocol or as raw byte data
 * <p>
 * if mRawData is set,raw2iProtocol() parses it into mProtocol
 */
public class IPCProtocolBaseEntity extends IPCEntity implements Parcelable {

    private static final String TAG = "IPCProtocolBaseEntity";

    /**
     * no data is set
     */
    public static final byte DATA_TYPE_NULL = 1;

    /**
     * data is set by coming from protocol
     */
    public static final byte DATA_TYPE_IPROTOCOL = 2;

    /**
     * data is set by comming from raw bytedata
     */
    public static final byte DATA_TYPE_RAW = 3;

    public static final byte DATA_TYPE_UNSPECIFIED = 0;

    /**
     * Fully qualified IProtocol class name that raw2iProtocol() instantiates; it is written to the
     * parcel together with the raw bytes.
     */
    private String mClzName;

    private ByteBuffer mRawData;

    private IProtocol mProtocol;

    /**
     * True when mRawData begins with a protocol header that must be skipped before unmarshalling.
     */
    private boolean mHasHeader;

    // protocol seq
    private int mSeq;

    /**
     * How the receiving side should hold the data, as one of the DATA_TYPE constants; it is
     * written before the current type.
     */
    private byte mOutType;

    /**
     * @param rawData         protocol data
     * @param hasHeader       whether rawData contain protocol header
     * @param seq             protocol seq
     * @param clzName         class name of the IProtocol the raw data is parsed into
     * @param isMultiResponse whether the data is kept raw on the receiving side
     */
    public IPCProtocolBaseEntity(ByteBuffer rawData, boolean hasHeader, int seq, String clzName, boolean isMultiResponse) {
        mRawData = rawData;
        mHasHeader = hasHeader;
        mSeq = seq;
        mClzName = clzName;
        // Null data means there is nothing to send, so the receiver expects DATA_TYPE_NULL
        // whatever isMultiResponse says.
        if (rawData == null) {
            mOutType = DATA_TYPE_NULL;
        } else {
            mOutType = isMultiResponse ? DATA_TYPE_RAW : DATA_TYPE_IPROTOCOL;
        }
    }

    /**
     * mSeq and mClzName stay unset here because writeToParcel takes the class name and seq from
     * the protocol itself.
     */
    public IPCProtocolBaseEntity(IProtocol iProtocol, boolean isMultiResponse) {
        mProtocol = iProtocol;
        if (mProtocol == null) {
            mOutType = DATA_TYPE_NULL;
        } else {
            mOutType = isMultiResponse ? DATA_TYPE_RAW : DATA_TYPE_IPROTOCOL;
        }
    }

    public IPCProtocolBaseEntity(Parcel in) {
        super(in);
        byte outType = in.readByte();
        mOutType = outType;
        byte curType = in.readByte();
        switch (curType) {
            case DATA_TYPE_IPROTOCOL:
            case DATA_TYPE_RAW: {
                mClzName = in.readString();
                // The explicit length is read first so it can size the array that readByteArray
                // then fills.
                byte[] rawData = new byte[in.readInt()];
                in.readByteArray(rawData);
                byte hasHeader = in.readByte();
                int seq = in.readInt();
                // Example: a sender built from an IProtocol with isMultiResponse true writes out
                // type RAW, current type IPROTOCOL, header flag 1 and the protocol's seq. This
                // side then takes the RAW branch below, keeps the bytes with mHasHeader true and
                // mSeq set, and leaves parsing to a later raw2iProtocol call.
                if (outType == DATA_TYPE_IPROTOCOL) {
                    mRawData = ByteBuffer.wrap(rawData);
                    // ByteBuffer.wrap gives a big-endian buffer, so the order is switched to
                    // little-endian before any protocol reads from it.
                    mRawData.order(ByteOrder.LITTLE_ENDIAN);
                    mHasHeader = hasHeader == 1;
                    raw2iProtocol();
                } else if (outType == DATA_TYPE_RAW) {
                    mRawData = ByteBuffer.wrap(rawData);
                    mRawData.order(ByteOrder.LITTLE_ENDIAN);
                    mHasHeader = hasHeader == 1;
                    mSeq = seq;
                } else {
                    TitanLogger.Holder.INSTANCE.warn(TAG, "unexpected outType! curType: " + curType + ", outType: " + outType);
                }
                break;
            }
            case DATA_TYPE_NULL:
                break;
            case DATA_TYPE_UNSPECIFIED:
            default: {
                TitanLogger.Holder.INSTANCE.warn(TAG, "unexpected curType! curType: " + curType + ", outType: " + outType);
            }
        }
    }

    public IProtocol getIProtocol() {
        return mProtocol;
    }

    public ByteBuffer getRawData() {
        return mRawData;
    }

    /**
     * builds mProtocol from the raw data using the class named by mClzName
     */
    public void raw2iProtocol() {
        TitanLogger logger = TitanLogger.Holder.INSTANCE;
        // There is nothing to parse without bytes or a class name, and an already built protocol
        // is not rebuilt, so a repeated call after a success does nothing.
        if (mRawData == null || mClzName == null || mProtocol != null) {
            return;
        }
        Class<?> clz;
        try {
            // Loads the class with this class's loader and does not run its static initializers.
            // newInstance below needs an accessible no-argument constructor.
            clz = Class.forName(mClzName, false, IPCProtocolBaseEntity.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            logger.warnException(TAG, "unmarshall failed as class not found", e);
            return;
        }
        if (!IProtocol.class.isAssignableFrom(clz)) {
            logger.warn(TAG, "unmarshall failed as class is not an IProtocol: " + mClzName);
            return;
        }
        try {
            mProtocol = (IProtocol) clz.newInstance();
            if (mHasHeader) {
                // skip the protocol header
                ProtoCodec.skipHeader(mRawData);
            }
            mProtocol.unmarshall(mRawData);
        } catch (InstantiationException | IllegalAccessException e) {
            logger.warnException(TAG, "new instance failed", e);
        } catch (InvalidProtocolData e) {
            logger.warnException(TAG, "unmarshall failed", e);
        }
    }


    public void raw2iProtocol(YYCallback callback) {
        // Does the same parse as raw2iProtocol(), but the callback supplies the instance instead
        // of reflection on mClzName.
        if (callback == null || mRawData == null || mProtocol != null) {
            return;
        }
        mProtocol = callback.getNewInstance();
        if (mHasHeader) {
            // skip the protocol header
            ProtoCodec.skipHeader(mRawData);
        }
        try {
            mProtocol.unmarshall(mRawData);
        } catch (InvalidProtocolData invalidProtocolData) {

        }
    }

    public int getSeq() {
        return mSeq;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeByte(mOutType);
        // check which data is set
        byte type;
        // The current type follows what is actually held; a live protocol wins over raw bytes when
        // both are set.
        if (mProtocol != null) {
            type = DATA_TYPE_IPROTOCOL;
        } else if (mRawData != null) {
            type = DATA_TYPE_RAW;
        } else {
            type = DATA_TYPE_NULL;
        }
        parcel.writeByte(type);
        switch (type) {
            case DATA_TYPE_IPROTOCOL: {
                parcel.writeString(mProtocol.getClass().getName());
                // The protocol is marshalled again with a header, which is why the header flag
                // written below is 1 and the protocol's own seq is sent.
                ByteBuffer rawData = ProtoCodec.protoToByteBuffer(mProtocol.uri(), mProtocol);
                parcel.writeInt(rawData.capacity());
                parcel.writeByteArray(rawData.array());
                parcel.writeByte((byte) 1);
                parcel.writeInt(mProtocol.seq());
                break;
            }
            case DATA_TYPE_RAW: {
                parcel.writeString(mClzName);
                // capacity() and array() cover the whole backing buffer, whatever its current
                // position is.
                parcel.writeInt(mRawData.capacity());
                parcel.writeByteArray(mRawData.array());
                parcel.writeByte(mHasHeader ? (byte) 1 : (byte) 0);
                parcel.writeInt(mSeq);
                break;
            }
            case DATA_TYPE_NULL:
            case DATA_TYPE_UNSPECIFIED:
            default: {
            }
        }
    }

    public static final Creator<IPCProtocolBaseEntity> CREATOR = new Creator<IPCProtocolBaseEntity>() {
        @Override
        public IPCProtocolBaseEntity createFromParcel(Parcel in) {
            return new IPCProtocolBaseEntity(in);
        }

        @Override
        public IPCProtocolBaseEntity[] newArray(int size) {
            return new IPCProtocolBaseEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
