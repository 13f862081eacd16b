/*
 * Registration request carrying device, phone, app credentials, locale, LBS versions, proxy and
 * carrier data, extra client info and flash-call answer details. marshall writes all 28 numbered
 * fields in order. unmarshall treats the first eight as required and reads each later one only
 * while bytes remain, so a shorter message decodes with the later fields left at their defaults.
 * size() sums the same fields marshall writes. The sequence number lives in seqId, which is also
 * the second field on the wire.
 */
package sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.clientinfo.ExtraClientInfo;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PAppUserRegister implements IProtocol {
    public static final int FLAG_NONE = 0;
    public static final int FLAG_REGISTER_AGAIN = 1;
    public static final int FLAG_PIN_CODE = 2;
    public static final int FLAG_VIP_TRIAL_MASK = 0x00000008;
    public static final int FLAG_NEW_COOKIE = 0x00000010;

    public static final int URI = 770817;

    public String deviceId;
    public int seqId;
    public long telNo;
    public short lang;
    public String appId;
    public String appSecret;
    public String dev_name;

    public int flag;

    public String pinCode;
    /**
     * Starts empty and non-null; marshall writes it as a map, and unmarshall puts decoded entries
     * into this same instance.
     */
    public HashMap<String, String> userInfos = new HashMap<String, String>();
    public String inviteCode;
    public int appTestFlag = 0;
    public String channelName;
    public short defaultLbsVersion;
    public int clientVersionCode;
    public short backupLbsVersion;
    public byte linkedStep;
    public int clientIp;

    public short proxySwitch;
    public int proxyTimestamp;

    public String mcc;
    public String mnc;
    public String countryCode;
    /**
     * Created eagerly so that marshall and size can call it without a null check; unmarshall
     * replaces it only when bytes remain at that point.
     */
    public ExtraClientInfo extraClientInfo = new ExtraClientInfo();

    public byte clientType;

    public int pincodeType;
    public byte flashcallAnswerFlag;
    public int flashcallAnswerTime;

    @Override
    public int uri() {
        return URI;
    }

    @Override
    public int seq() {
        return this.seqId;
    }

    @Override
    public void setSeq(int seq) {
        this.seqId = seq;
    }

    /**
     * Field order here is the wire layout, and unmarshall reads in the same order, so a new field
     * has to be appended at the end of marshall, unmarshall and size together.
     */
    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        ProtoCodec.marshallString(out, this.deviceId); // 1
        out.putInt(this.seqId); // 2
        out.putLong(this.telNo); // 3
        out.putShort(this.lang); // 4
        ProtoCodec.marshallString(out, this.appId); // 5
        ProtoCodec.marshallString(out, this.appSecret); // 6
        ProtoCodec.marshallString(out, this.dev_name); // 7
        out.putInt(this.flag); // 8
        ProtoCodec.marshallString(out, this.pinCode); // 9
        ProtoCodec.marshallMap(out, this.userInfos, String.class); // 10
        ProtoCodec.marshallString(out, this.inviteCode); // 11
        out.putInt(this.appTestFlag); // 12
        ProtoCodec.marshallString(out, this.channelName); // 13
        out.putShort(this.defaultLbsVersion); // 14
        out.putInt(this.clientVersionCode); // 15
        out.putShort(this.backupLbsVersion); // 16
        out.put(this.linkedStep); //17
        out.putInt(this.clientIp); // 18
        out.putShort(this.proxySwitch); //19
        out.putInt(this.proxyTimestamp); //20
        ProtoCodec.marshallString(out, this.mcc); //21
        ProtoCodec.marshallString(out, this.mnc); //22
        ProtoCodec.marshallString(out, this.countryCode); //23
        // ExtraClientInfo writes its own bytes inline here, and its own size() is added in size().
        this.extraClientInfo.marshall(out); //24
        out.put(this.clientType); //25
        out.putInt(this.pincodeType); // 26
        out.put(flashcallAnswerFlag); // 27
        out.putInt(flashcallAnswerTime); // 28
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) {
        try {
            this.deviceId = ProtoCodec.unmarshallString(in);
            this.seqId = in.getInt();
            this.telNo = in.getLong();
            this.lang = in.getShort();
            this.appId = ProtoCodec.unmarshallString(in);
            this.appSecret = ProtoCodec.unmarshallString(in);
            this.dev_name = ProtoCodec.unmarshallString(in);
            this.flag = in.getInt();

            // From here on each field is optional: it is read only if at least one byte is left,
            // and a field longer than what remains underflows and fails the decode.
            if (in.remaining() > 0) {
                this.pinCode = ProtoCodec.unmarshallString(in);
            }
            if (in.remaining() > 0) {
                ProtoCodec.unmarshallMap(in, this.userInfos, String.class, String.class);
            }

            if (in.remaining() > 0) {
                this.inviteCode = ProtoCodec.unmarshallString(in);
            }
            if (in.remaining() > 0) {
                this.appTestFlag = in.getInt();
            }
            if (in.remaining() > 0) {
                this.channelName = ProtoCodec.unmarshallString(in);
            }
            if (in.remaining() > 0) {
                this.defaultLbsVersion = in.getShort();
            }
            if (in.remaining() > 0) {
                this.clientVersionCode = in.getInt();
            }
            if (in.remaining() > 0) {
                this.backupLbsVersion = in.getShort();
            }
            if (in.remaining() > 0) {
                this.linkedStep = in.get();
            }
            if (in.remaining() > 0) {
                this.clientIp = in.getInt();
            }
            if (in.remaining() > 0) {
                this.proxySwitch = in.getShort();
            }
            if (in.remaining() > 0) {
                this.proxyTimestamp = in.getInt();
            }
            if (in.remaining() > 0) {
                this.mcc = ProtoCodec.unmarshallString(in);
            }
            if (in.remaining() > 0) {
                this.mnc = ProtoCodec.unmarshallString(in);
            }
            if (in.remaining() > 0) {
                this.countryCode = ProtoCodec.unmarshallString(in);
            }
            if (in.remaining() > 0) {
                // A fresh instance is made before decoding, so no values from the default object
                // carry into the result.
                this.extraClientInfo = new ExtraClientInfo();
                this.extraClientInfo.unmarshall(in);
            }
            if (in.remaining() > 0) {
                this.clientType = in.get();
            }
            // pincodeType needs a full 4 bytes; with 1 to 3 bytes left it is skipped and those
            // bytes stay unread instead of failing.
            if (in.remaining() >= 4) {
                this.pincodeType = in.getInt();
            }
            // The flag byte and the time int are read only as a pair, which needs 5 bytes. For
            // example, 9 bytes after clientType give pincodeType with 5 left, then both flash-call
            // fields; 4 bytes give pincodeType only.
            if (in.remaining() >= 5) {
                this.flashcallAnswerFlag = in.get();
                this.flashcallAnswerTime = in.getInt();
            }
        } catch (BufferUnderflowException e) {
            // sneakyThrow never returns; the throw only tells the compiler that this branch ends.
            throw sneakyThrow(new InvalidProtocolData(e));
        }
    }

    @Override
    public int size() {
        // The twelve fixed terms total 41 bytes: seqId 4, telNo 8, lang 2, flag 4, appTestFlag 4,
        // defaultLbsVersion 2, clientVersionCode 4, backupLbsVersion 2, linkedStep 1, clientIp 4,
        // proxySwitch 2, proxyTimestamp 4. With the trailing 10, that makes 51 bytes besides the
        // strings, the map and the extra info.
        return 0 + 4 + 8 + 2 + 4 + 4 + 2 + 4 + 2 + 1 + 4 + 2 + 4
            + ProtoCodec.stringSize(appId)
            + ProtoCodec.stringSize(appSecret)
            + ProtoCodec.stringSize(dev_name)
            + ProtoCodec.stringSize(deviceId)
            + ProtoCodec.stringSize(pinCode)
            + ProtoCodec.mapSize(userInfos)
            + ProtoCodec.stringSize(inviteCode)
            + ProtoCodec.stringSize(channelName)
            + ProtoCodec.stringSize(mcc)
            + ProtoCodec.stringSize(mnc)
            + ProtoCodec.stringSize(countryCode)
            + this.extraClientInfo.size()
            + 10 //client type(byte)+pin code type(int)+flashcallAnswerFlag(1)+flashcallAnswerTime(4)
            ;
    }

    @Override
    public String toString() {
        // seqId is masked into a long so that a negative int prints unsigned; for example, -1
        // shows as 4294967295.
        return new StringBuilder(256).append("PAppUserRegister").append(" deviceId=").append(this.deviceId).append(", seqId=").append(((long)this.seqId & 0xFFFFFFFFL)).append(", telNo=").append(this.telNo).append(", lang=").append((int)this.lang).append(", appId=").append(this.appId).append(", appSecret=").append(this.appSecret).append(", devName=").append(this.dev_name).append(", flag=").append(this.flag).append(", pinCode=").append(this.pinCode).append(", userInfos:").append(this.userInfos).append(", channel=").append(this.channelName).append(", defaultLbsVersion=").append((int)this.defaultLbsVersion).append(", clientVersionCode=").append(this.clientVersionCode).append(", backupLbsVersion=").append((int)this.backupLbsVersion).append(", linkedStep=").append((int)this.linkedStep).append(", clientIp=").append(this.clientIp).append(", proxySwitch=").append((int)this.proxySwitch).append(", proxyTimestamp=").append(this.proxyTimestamp).append(", mcc=").append(this.mcc).append(", mnc=").append(this.mnc).append(", countryCode=").append(this.countryCode)
            .append(", extraClientInfo=").append(this.extraClientInfo)
            .append(", clientType=").append(this.clientType)
            .append(", pincodeType=").append(this.pincodeType)
            .append(", flashcallAnswerFlag=").append(this.flashcallAnswerFlag)
            .append(", flashcallAnswerTime=").append(this.flashcallAnswerTime)
            .toString();
    }

    // Throws the checked protocol error without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
