/*
 * Carries the reply to the PIN-code check, URI 257793, and seqId pairs it with its request. After
 * the required header (resCode, deviceId, seqId, telNo, status), unmarshall reads each later field
 * only while bytes remain. It fills loginInfo through PLoginInfo's own unmarshall and fills the
 * three LBS and proxy maps in place. The maps start empty and non-null, so the code here measures
 * and writes them without null checks. A reply that stops early leaves them empty.
 */
package sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs;

import sg.cymeza.voicechat.StringKeys;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.LinkedHashMap;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

/**
 * marshall (the server side), size and unmarshall follow one wire layout; a null loginInfo is left
 * out, as size counts it.
 */
public class PCheckPINCodeRes implements IProtocol {
    public static final int URI = 257793;

    public int resCode;
    public String deviceId;
    public int seqId;
    public String telNo;
    public int status;
    public PLoginInfo loginInfo;
    public int appTestFlag;
    public short defaultLbsVersion;
    /**
     * These maps are LinkedHashMaps, so iteration follows insertion order. getMap fills them with
     * Integer keys and Short values.
     */
    public LinkedHashMap<Integer, Short> defaultLbs = new LinkedHashMap<>();
    public int bitFlag;
    public byte[] salt;
    public String prevPhoneUserNick;
    public short backupLbsVersion;
    public LinkedHashMap<Integer, Short> backupLbs = new LinkedHashMap<>();
    public short hardcodeProxyVersion;
    public LinkedHashMap<Integer, Short> hardcodeProxyIP = new LinkedHashMap<>();
    public short proxySwitch;
    public int proxyTimestamp;
    public byte[] httpConfig;

    @Override
    public final int uri() {
        return URI;
    }

    @Override
    public final int seq() {
        return seqId;
    }

    @Override
    public final void setSeq(int seq) {
        this.seqId = seq;
    }

    @Override
    public final int size() {
        // The 24 covers resCode, seqId, status, appTestFlag and bitFlag (4 bytes each) plus
        // defaultLbsVersion and backupLbsVersion (2 each). The later 8 is hardcodeProxyVersion
        // (2), proxySwitch (2) and proxyTimestamp (4).
        return 24 + ProtoCodec.stringSize(telNo)
                + ProtoCodec.stringSize(deviceId)
                + (loginInfo == null ? 0 : loginInfo.size())
                + ProtoCodec.mapSize(defaultLbs)
                + ProtoCodec.bytesSize(salt)
                + ProtoCodec.stringSize(prevPhoneUserNick)
                + ProtoCodec.mapSize(backupLbs)
                + 8
                + ProtoCodec.mapSize(hardcodeProxyIP)
                + ProtoCodec.bytesSize(httpConfig);
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        out.putInt(resCode);
        ProtoCodec.putString(out, deviceId);
        out.putInt(seqId);
        ProtoCodec.putString(out, telNo);
        out.putInt(status);
        // When loginInfo is present, its own marshall writes it inline, filling the space that
        // size counts through loginInfo.size().
        if (loginInfo != null) {
            loginInfo.marshall(out);
        }
        out.putInt(appTestFlag);
        out.putShort(defaultLbsVersion);
        ProtoCodec.putMap(out, defaultLbs, Short.class);
        out.putInt(bitFlag);
        ProtoCodec.putBytes(out, salt);
        ProtoCodec.putString(out, prevPhoneUserNick);
        out.putShort(backupLbsVersion);
        ProtoCodec.putMap(out, backupLbs, Short.class);
        out.putShort(hardcodeProxyVersion);
        ProtoCodec.putMap(out, hardcodeProxyIP, Short.class);
        out.putShort(proxySwitch);
        out.putInt(proxyTimestamp);
        ProtoCodec.putBytes(out, httpConfig);
        return out;
    }

    @Override
    public final void unmarshall(ByteBuffer data) {
        try {
            try {
                // resCode through status are required. A buffer that ends inside them fails as
                // InvalidProtocolData.
                resCode = data.getInt();
                deviceId = ProtoCodec.getString(data);
                seqId = data.getInt();
                telNo = ProtoCodec.getString(data);
                status = data.getInt();
                // Any byte left after status is taken as the start of a PLoginInfo. PLoginInfo
                // reads its own fields from the same buffer, and the checks below continue from
                // the position it leaves.
                if (data.remaining() > 0) {
                    loginInfo = new PLoginInfo();
                    loginInfo.unmarshall(data);
                }
                // From here on, each check admits a field as soon as one byte is left. A field cut
                // short underflows, and the whole message fails.
                if (data.remaining() > 0) {
                    appTestFlag = data.getInt();
                }
                if (data.remaining() > 0) {
                    defaultLbsVersion = data.getShort();
                }
                if (data.remaining() > 0) {
                    // The map is passed in and no result is assigned, so getMap fills the instance
                    // created at construction.
                    ProtoCodec.getMap(data, defaultLbs, Integer.class, Short.class);
                }
                if (data.remaining() > 0) {
                    bitFlag = data.getInt();
                }
                if (data.remaining() > 0) {
                    salt = ProtoCodec.getBytes(data);
                }
                if (data.remaining() > 0) {
                    prevPhoneUserNick = ProtoCodec.getString(data);
                }
                if (data.remaining() > 0) {
                    backupLbsVersion = data.getShort();
                }
                if (data.remaining() > 0) {
                    ProtoCodec.getMap(data, backupLbs, Integer.class, Short.class);
                }
                if (data.remaining() > 0) {
                    hardcodeProxyVersion = data.getShort();
                }
                if (data.remaining() > 0) {
                    ProtoCodec.getMap(data, hardcodeProxyIP, Integer.class, Short.class);
                }
                if (data.remaining() > 0) {
                    proxySwitch = data.getShort();
                }
                if (data.remaining() > 0) {
                    proxyTimestamp = data.getInt();
                }
                if (data.remaining() > 0) {
                    httpConfig = ProtoCodec.getBytes(data);
                }
            } catch (BufferUnderflowException e) {
                // Short-buffer failures surface as the protocol's own error type.
                throw new InvalidProtocolData(e);
            }
        } catch (Throwable t) {
            // The caught throwable is rethrown unchanged, and sneakyThrow never returns.
            throw sneakyThrow(t);
        }
    }

    @Override
    public final String toString() {
        // The builder, proxyTimestamp and the closing brace are passed to
        // StringKeys.appendLongAndChar to finish the text.
        return StringKeys.appendLongAndChar(new StringBuilder("PCheckPINCodeRes{" +
                "resCode=" + resCode +
                ", deviceId='" + deviceId + '\'' +
                ", seqId=" + seqId +
                ", telNo='" + telNo + '\'' +
                ", status=" + status +
                ", loginInfo=" + loginInfo +
                ", appTestFlag=" + appTestFlag +
                ", defaultLbsVersion=" + defaultLbsVersion +
                ", defaultLbs=" + defaultLbs +
                ", bitFlag=" + bitFlag +
                ", salt=" + Arrays.toString(salt) +
                ", prevPhoneUserNick='" + prevPhoneUserNick + '\'' +
                ", backupLbsVersion=" + backupLbsVersion +
                ", backupLbs=" + backupLbs +
                ", hardcodeProxyVersion=" + hardcodeProxyVersion +
                ", hardcodeProxyIP=" + hardcodeProxyIP +
                ", proxySwitch=" + proxySwitch +
                ", proxyTimestamp="), proxyTimestamp, '}');
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at run time, so the original throwable propagates with no
        // throws clause.
        throw (T) thrown;
    }
}
