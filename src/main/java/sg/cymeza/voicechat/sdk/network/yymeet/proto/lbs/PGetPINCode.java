/*
 * Builds the request that asks for a PIN code, URI 256001, and reqId serves as its sequence
 * number. Callers fill the fields, call size for the byte count and then call marshall to write
 * them. Every field is required on read, so unmarshall has no optional tail, and a short buffer
 * fails as InvalidProtocolData.
 */
package sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;

import sg.cymeza.voicechat.ProtoSizeUtils;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

/**
 * marshall's order is the wire layout; unmarshall (the server side) reads the same order.
 */
public class PGetPINCode implements IProtocol {
    public static final int URI = 256001;
    public static final short UFLAG_DEFAULT = 0;
    public static final short UFLAG_RESERVED_USER = 1; // 预约用户
    public static final short UFLAG_INVITED_USER = 2; // 邀请码注册用户

    public long telNo;
    public byte[] verStr;
    public byte[] macAddr;
    public short lang;
    public int reqId;
    public String appId;
    public String appSecret;
    public short uFlag;
    public String inviteCode;

    public int flag;
    public byte businessType;
    public int bitFlag; // 位标识
    /**
     * This defaults to the platform value shared with PCheckPINCode. unmarshall overwrites it with
     * the byte it reads.
     */
    public byte platform = PCheckPINCode.PLATFORM_ANDROID;
    public String app_version;
    public int uid; // 用户uid
    public byte[] securityPacket;
    public int pincodeType;
    public HashMap<String, String> clientInfo;

    @Override
    public final int uri() {
        return URI;
    }

    @Override
    public final int seq() {
        return reqId;
    }

    @Override
    public final void setSeq(int seq) {
        this.reqId = seq;
    }

    @Override
    public final int size() {
        // The 8 is telNo, 2 is lang and 4 is reqId. The byte arrays and strings add the encoded
        // sizes that ProtoCodec reports.
        int size = /* long */8 + /* byte[] */ ProtoCodec.bytesSize(verStr) + /* byte[] */ ProtoCodec.bytesSize(macAddr)
                + /* short */2 + /* int */4 + ProtoCodec.stringSize(appId);
        // The fixed fields after appId are uFlag 2, flag 4, bitFlag 4, businessType 1, platform 1,
        // uid 4 and pincodeType 4, for 20 bytes in all. That equals the constants 2, 10 and 4
        // passed to addStringSize plus the 4 added at the end.
        size = ProtoSizeUtils.addStringSize(appSecret, size, 2);
        size = ProtoSizeUtils.addStringSize(inviteCode, size, 10);
        size = ProtoSizeUtils.addStringSize(app_version, size, 4);
        return size + /* byte[] */ ProtoCodec.bytesSize(securityPacket)
                + /* int */4 + ProtoCodec.mapSize(clientInfo);
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        // This order is the wire layout, and unmarshall must match it field for field. clientInfo
        // comes last.
        out.putLong(telNo);
        ProtoCodec.putBytes(out, verStr);
        ProtoCodec.putBytes(out, macAddr);
        out.putShort(lang);
        out.putInt(reqId);
        ProtoCodec.putString(out, appId);
        ProtoCodec.putString(out, appSecret);
        out.putShort(uFlag);
        ProtoCodec.putString(out, inviteCode);
        out.putInt(flag);
        out.putInt(bitFlag);
        out.put(businessType);
        out.put(platform);
        ProtoCodec.putString(out, app_version);
        out.putInt(uid);
        ProtoCodec.putBytes(out, securityPacket);
        out.putInt(pincodeType);
        ProtoCodec.putMap(out, clientInfo, String.class);
        return out;
    }

    /** The server side reads the fields in marshall's order. */
    @Override
    public final void unmarshall(ByteBuffer data) {
        try {
            // There are no remaining() checks. Every field must be present, and a short buffer
            // underflows into InvalidProtocolData.
            telNo = data.getLong();
            verStr = ProtoCodec.getBytes(data);
            macAddr = ProtoCodec.getBytes(data);
            lang = data.getShort();
            reqId = data.getInt();
            appId = ProtoCodec.getString(data);
            appSecret = ProtoCodec.getString(data);
            uFlag = data.getShort();
            inviteCode = ProtoCodec.getString(data);
            flag = data.getInt();
            bitFlag = data.getInt();
            businessType = data.get();
            platform = data.get();
            app_version = ProtoCodec.getString(data);
            uid = data.getInt();
            securityPacket = ProtoCodec.getBytes(data);
            pincodeType = data.getInt();
            // A fresh map replaces any clientInfo already set, and then getMap fills it.
            clientInfo = new HashMap<>();
            ProtoCodec.getMap(data, clientInfo, String.class, String.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final String toString() {
        // reqId is masked into a long so it prints as an unsigned 32-bit value; for example, -1
        // prints as 4294967295.
        return "telNo=" + telNo +
                ", lang=" + lang +
                ", reqId=" + (reqId & 0xffffffffL) +
                ", flag=" + flag +
                ",businessType=" + businessType +
                ",bitFlag:" + bitFlag +
                ",uid:" + uid +
                ", securityPacket.length=" + (securityPacket == null ? (Object) 0
                        : (Object) (securityPacket.length +
                        ", pincodeType=" + pincodeType +
                        ", clientInfo=" + clientInfo));
    }
}
