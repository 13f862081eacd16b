/*
 * Login message with URI 512257 that can be both encoded and decoded. It carries app credentials,
 * an auth type with a token, device and network details, and trailing optional fields. marshall
 * writes every field in one fixed order, with uid present only for certain auth types. unmarshall
 * reads the same order but treats everything after userFlag and the conditional uid as optional.
 * seq() depends on the global AppConfig2 platform id, and size() rewrites userId, so both methods
 * reach beyond the fields they report.
 */
package sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.AppConfig2;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.LogHelper2;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.clientinfo.ExtraClientInfo;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_LoginLbs implements IProtocol {
    public static int URI = 512257;
    public String appId;
    public String appSecret;
    public int authType;
    public String userId;
    public byte[] token;
    public String deviceId;
    public int sdkVersion;
    public int userFlag;
    public int uid;
    public long telphone_c;
    public String dev_name;
    public int appTestFlag;
    public short defaultLbsVersion;
    public short aux_flag;
    public String aux_data;
    public String channel;
    public short backupLbsVersion;
    public byte linkedStep;
    public int clientIp;
    public short proxySwitch;
    public int proxyTimestamp;
    public String mcc;
    public String mnc;
    public String countryCode;
    public byte businessType;
    public byte[] redundancy;
    public int seqId;
    public ExtraClientInfo extraClientInfo;
    public byte clientType;
    public int pincodeType;
    public byte flashcallAnswerFlag;
    public int flashcallAnswerTime;
    public byte[] securityPacket;

    public PCS_LoginLbs() {
        // A non-null ExtraClientInfo is created up front because marshall, size() and toString
        // call it directly.
        extraClientInfo = new ExtraClientInfo();
    }

    public ByteBuffer marshall(ByteBuffer out) {
        ProtoCodec.b(out, appId);
        ProtoCodec.b(out, appSecret);
        out.putInt(authType);
        ProtoCodec.b(out, userId);
        ProtoCodec.c(out,
                token);
        ProtoCodec.b(out,
                deviceId);
        out.putInt(sdkVersion);
        out.putInt(userFlag);

        // uid is written only for authType 3, 10 or 11. size() and unmarshall test the same three
        // values, and all three places must change together, or the computed size and the reader
        // drift out of step with what is written.
        if (authType == 3 ||
                authType == 11 ||
                authType == 10) {
            out.putInt(uid);
        }
        out.putLong(telphone_c);
        ProtoCodec.b(out, dev_name);
        out.putInt(appTestFlag);
        out.putShort(defaultLbsVersion);
        out.putShort(aux_flag);
        ProtoCodec.b(out, aux_data);
        ProtoCodec.b(out, channel);
        out.putShort(backupLbsVersion);
        out.put(linkedStep);
        out.putInt(clientIp);
        out.putShort(proxySwitch);
        out.putInt(proxyTimestamp);
        ProtoCodec.b(out,
                mcc);
        ProtoCodec.b(out,
                mnc);
        ProtoCodec.b(out, countryCode);
        out.put(businessType);

        ProtoCodec.c(out, redundancy);

        // The stored seqId is written here even on platforms where seq() reports 0.
        out.putInt(seqId);

        extraClientInfo.marshall(out);

        out.put(clientType);

		out.putInt(pincodeType);
		out.put(flashcallAnswerFlag);
		out.putInt(flashcallAnswerTime);

		ProtoCodec.c(out, securityPacket);

        return out;
    }

    public int seq() {
        // For platform ids 60, 117 and 126 in the shared AppConfig2 instance, this returns 0
        // regardless of setSeq. The stored seqId is still marshalled unchanged.
        if (AppConfig2.getInstance().platformId == 60
                || AppConfig2.getInstance().platformId == 117
                || AppConfig2.getInstance().platformId == 126) {
            return 0;
        } else {
            return seqId;
        }
    }

    public void setSeq(int seq) {
        seqId = seq;
    }

    public int size() {
        // size() has a side effect: it replaces userId with the result of ProtoCodec.v. marshall
        // later writes whatever userId holds, so calling size() first can change the encoded user
        // id.
        userId = ProtoCodec.v(userId);

        // The 12 covers the three ints authType, sdkVersion and userFlag that marshall writes.
        int size = 12;
        size += ProtoCodec.z(appId);
        size += ProtoCodec.z(appSecret);
        size += ProtoCodec.z(userId);
        size += ProtoCodec.w(token);
        size += ProtoCodec.z(deviceId);

        if (authType == 3 ||
                authType == 11 ||
                authType == 10) {
            size += 4;
        }
        // These are the 8 bytes for telphone_c.
        size += 8;

        size = LogHelper2.hashKey(dev_name, size, 8);

        size += ProtoCodec.z(aux_data);
        size = LogHelper2.hashKey(channel, size, 3);

        size += 10 + ProtoCodec.z(mcc);
        size += ProtoCodec.z(mnc);
        size += ProtoCodec.z(countryCode);

        // This is the 1 byte for businessType.
        size += 1;
        size += ProtoCodec.w(redundancy);

        // These are the 4 bytes for seqId.
        size += 4;
        size += extraClientInfo.size();

		// The 10 covers clientType (1), pincodeType (4), flashcallAnswerFlag (1) and
		// flashcallAnswerTime (4).
		size += 10;

        size += ProtoCodec.w(securityPacket);

        return size;
    }

    public String toString() {
        String rst = "PCS_LoginLbs";

        rst += " appId=" + appId;
        rst += ", appSecret=" + appSecret;
        rst += ", authType=" + authType;
        rst += ", userId=" + userId;
        // token and redundancy appear only as lengths, and securityPacket is left out of the
        // string entirely.
        rst += ", token=" + (token == null ? "null" : token.length);
        rst += ", deviceId=" + deviceId;
        rst += ", sdkVersion=" + sdkVersion;
        rst += ", userFlag=" + userFlag;
        rst += ", uid=" + uid;

        rst += ", curPhone=" + telphone_c;
        rst += ", curDev=" + dev_name;
        rst += ", appTestFlag=" + appTestFlag;
        rst += ", defaultLbsVersion=" + defaultLbsVersion;
        rst += ", aux_flag=" + aux_flag;
        rst += ", aux_data=" + aux_data;
        rst += ", channel=" + channel;
        rst += ", backupLbsVersion=" + backupLbsVersion;
        rst += ", linkedStep=" + linkedStep;
        rst += ", clientIp=" + clientIp;
        rst += ", proxySwitch=" + proxySwitch;
        rst += ", proxyTimestamp=" + proxyTimestamp;
        rst += ", mcc=" + mcc;
        rst += ", mnc=" + mnc;
        rst += ", countryCode=" + countryCode;

        rst += ", businessType=" + businessType;
        rst += ", redundancy=" + (redundancy != null ? redundancy.length : "null");
        rst += ", seqId=" + seqId;

        rst += ", extraClientInfo=" + extraClientInfo;
        rst += ", clientType=" + clientType;
		rst += ", pincodeType=" + pincodeType;
		rst += ", flashcallAnswerFlag=" + flashcallAnswerFlag;
		rst += ", flashcallAnswerTime=" + flashcallAnswerTime;

        return rst;
    }

    public void unmarshall(ByteBuffer in) {
        try {
            appId = ProtoCodec.l(in);
            appSecret = ProtoCodec.l(in);

            authType = in.getInt();

            userId = ProtoCodec.l(in);

            token = ProtoCodec.k(in);

            deviceId = ProtoCodec.l(in);

            sdkVersion = in.getInt();
            userFlag = in.getInt();

            // This must match the test in marshall. If authType differs from the writer's, every
            // later field is read from the wrong offset.
            if (authType == 3 ||
                    authType == 11 ||
                    authType == 10) {
                uid = in.getInt();
            }
            // Each guard checks only that at least one byte remains, so a field must be either
            // fully present or absent. For example, 3 bytes left here makes getLong underflow, and
            // the call ends with InvalidProtocolData. A message that simply ends sooner leaves the
            // later fields at their current values.
            if (in.remaining() > 0) {
                telphone_c = in.getLong();
                dev_name = ProtoCodec.l(in);
            }
            if (in.remaining() > 0) {
                appTestFlag = in.getInt();
            }
            if (in.remaining() > 0) {
                defaultLbsVersion = in.getShort();
            }
            if (in.remaining() > 0) {
                aux_flag = in.getShort();
            }
            if (in.remaining() > 0) {
                aux_data = ProtoCodec.l(in);
            }
            if (in.remaining() > 0) {
                channel = ProtoCodec.l(in);
            }
            if (in.remaining() > 0) {
                backupLbsVersion = in.getShort();
            }
            if (in.remaining() > 0) {
                linkedStep = in.get();
            }
            if (in.remaining() > 0) {
                clientIp = in.getInt();
            }
            if (in.remaining() > 0) {
                proxySwitch = in.getShort();
            }
            if (in.remaining() > 0) {
                proxyTimestamp = in.getInt();
            }
            if (in.remaining() > 0) {
                mcc = ProtoCodec.l(in);
            }
            if (in.remaining() > 0) {
                mnc = ProtoCodec.l(in);
            }
            if (in.remaining() > 0) {
                countryCode = ProtoCodec.l(in);
            }
            if (in.remaining() > 0) {
                businessType = in.get();
            }
            if (in.remaining() > 0) {
                redundancy = ProtoCodec.k(in);
            }
            if (in.remaining() > 0) {
                seqId = in.getInt();
            }
            if (in.remaining() > 0) {
                // A new ExtraClientInfo replaces the one from the constructor only when bytes
                // remain. Otherwise the existing instance stays.
                extraClientInfo = new ExtraClientInfo();
                extraClientInfo.unmarshall(in);
            }
            if (in.remaining() > 0) {
                clientType = in.get();
            }
			// The three flash-call fields need 4 + 1 + 4 = 9 bytes and are read all or none. With,
			// say, 5 bytes left they are skipped, and those bytes go to the securityPacket read
			// below.
			if (in.remaining() >= 9) {
				pincodeType = in.getInt();
				flashcallAnswerFlag = in.get();
				flashcallAnswerTime = in.getInt();
			}
            if (in.remaining() > 0) {
				securityPacket = ProtoCodec.k(in);
            }
        } catch (BufferUnderflowException ex) {
            // An underflow anywhere above ends up here and reaches callers as InvalidProtocolData.
            throw sneakyThrow(new InvalidProtocolData(ex));
        }
    }

    public int uri() {
        return URI;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
