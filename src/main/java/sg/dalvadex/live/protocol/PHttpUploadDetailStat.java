/*
 * Holds one upload statistic record (device, network, timing and result fields plus a statType
 * code) and writes it two ways: to a ByteBuffer with marshall, and through an Android Parcel.
 * marshall and writeToParcel emit the fields in the same order, and the Parcel constructor reads
 * them back in that order. Adding or moving a field therefore means changing writeToParcel, the
 * Parcel constructor, marshall and size() together. Strings go through ProtoCodec on the
 * ByteBuffer path and through Parcel.writeString on the parcel path.
 */
package sg.dalvadex.live.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.Marshallable;

public class PHttpUploadDetailStat implements Marshallable, Parcelable {

    public static final int URI = 0x6EC8;

    /**
     * Codes 1 to 4 and 5 to 8 name the same four upload kinds in the same order, first as Failed
     * and then as IncludeRetry. Codes 9 to 14 add three IM video pairs.
     */
    public static final int TypeUnknown = 0;
    public static final int TypeHeaderImageFailed = 1;
    public static final int TypeReplayCoverFailed = 2;
    public static final int TypeReplayProtoFailed = 3;
    public static final int TypeReplayVideoFailed = 4;
    public static final int TypeHeaderImageIncludeRetry = 5;
    public static final int TypeReplayCoverIncludeRetry = 6;
    public static final int TypeReplayProtoIncludeRetry = 7;
    public static final int TypeReplayVideoIncludeRetry = 8;
    public static final int TypeIMVideoCoverFailed = 9;
    public static final int TypeIMVideoCoverIncludeRetry = 10;
    public static final int TypeIMVideoHttpFailed = 11;
    public static final int TypeIMVideoHttpIncludeRetry = 12;
    public static final int TypeIMVideoFirebaseFailed = 13;
    public static final int TypeIMVideoFirebaseIncludeRetry = 14;

    public int uid;                 // 》uid
    public byte platform;           // 》平台
    public String countryCode;         // 》国家
    public String networkOperatorCode; // 》MCC+MNC
    public String model;               // 》设备型号
    public String osVersion;           // 》系统版本号
    public int clientVersionCode;      // 》应用版本
    public byte netType;            // 》当前网络类型
    public int linkdRtt;            // 》当前网络延时
    public byte linkdConnected;     // 》linkd是否连接
    public String wifiSSID;            // 》当前wifi名称;
    public byte networkChanged;     // 》当前网络的变化类型
    public int clientIp;            // 》客户端ip
    public String serverIp;            // 》服务器ip
    public String dnsIps;              // 》各个运营商dns映射服务器ip列表
    public int fileSize;             // 》文件大小
    public int resultCode;         // 》结果码
    public int totalTime;          // 》请求耗时
    public int reqTime;
    public byte retryCount;
    /**
     * Stored as a byte, so any code above 127 would wrap; the largest defined code, 14, fits.
     */
    public byte statType; // one of the Type* constants
    public byte useHttps;
    public int appId;

    public PHttpUploadDetailStat() {
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them. A Parcel has no field
     * tags, so one mismatch shifts every later value.
     */
    public PHttpUploadDetailStat(Parcel in) {
        uid = in.readInt();
        platform = in.readByte();
        countryCode = in.readString();
        networkOperatorCode = in.readString();
        model = in.readString();
        osVersion = in.readString();
        clientVersionCode = in.readInt();
        netType = in.readByte();
        linkdRtt = in.readInt();
        linkdConnected = in.readByte();
        wifiSSID = in.readString();
        networkChanged = in.readByte();
        clientIp = in.readInt();
        serverIp = in.readString();
        dnsIps = in.readString();
        fileSize = in.readInt();
        resultCode = in.readInt();
        totalTime = in.readInt();
        reqTime = in.readInt();
        retryCount = in.readByte();
        statType = in.readByte();
        useHttps = in.readByte();
        appId = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        // Each int takes 4 bytes and each byte field 1 byte, in the same order size() counts them.
        out.putInt(uid);
        out.put(platform);
        // Each string is framed by ProtoCodec.marshallString, and size() gets that framed length
        // from ProtoCodec.calcStringSize.
        ProtoCodec.marshallString(out, countryCode);
        ProtoCodec.marshallString(out, networkOperatorCode);
        ProtoCodec.marshallString(out, model);
        ProtoCodec.marshallString(out, osVersion);
        out.putInt(clientVersionCode);
        out.put(netType);
        out.putInt(linkdRtt);
        out.put(linkdConnected);
        ProtoCodec.marshallString(out, wifiSSID);
        out.put(networkChanged);
        out.putInt(clientIp);
        ProtoCodec.marshallString(out, serverIp);
        ProtoCodec.marshallString(out, dnsIps);
        out.putInt(fileSize);
        out.putInt(resultCode);
        out.putInt(totalTime);
        out.putInt(reqTime);
        out.put(retryCount);
        out.put(statType);
        out.put(useHttps);
        out.putInt(appId);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) {

    }

    @Override
    public int size() {
        // The fixed parts add up to 43 bytes: 4+1, then 4+1+4+1, then 1+4, then 4+4+4+4+1+1+1+4.
        // The encoded sizes of the seven strings are added on top.
        return 4 + 1 + ProtoCodec.calcStringSize(countryCode)
                + ProtoCodec.calcStringSize(networkOperatorCode)
                + ProtoCodec.calcStringSize(model)
                + ProtoCodec.calcStringSize(osVersion)
                + 4 + 1 + 4 + 1 + ProtoCodec.calcStringSize(wifiSSID)
                + 1 + 4 + ProtoCodec.calcStringSize(serverIp) + ProtoCodec.calcStringSize(dnsIps)
                + 4 + 4 + 4 + 4 + 1 + 1 + 1 + 4;
    }

    @Override
    public String toString() {
        // uid is masked with 0xffffffffL so it prints as unsigned; e.g. -1 prints as 4294967295.
        return "[PHttpUploadDetailStat]uid=" +(uid&0xffffffffL)+ ",\n platform=" +platform +
                ",\n countryCode=" +countryCode +
                ",\n networkOperatorCode="+networkOperatorCode +
                ",\n model=" +model +
                ",\n osVersion=" +osVersion +
                ",\n clientVersionCode=" +clientVersionCode +
                ",\n netType=" +netType +
                ",\n linkdRtt=" +linkdRtt +
                ",\n linkdConnected=" +linkdConnected +
                ",\n wifiSSID=" +wifiSSID +
                ",\n networkChanged=" +networkChanged +
                ",\n clientIp="+clientIp +
                ",\n serverIp="+serverIp +
                ",\n dnsIps="+dnsIps +
                ",\n fileSize="+fileSize +
                ",\n resultCode="+resultCode +
                ",\n totalTime="+totalTime +
                ",\n reqTime="+reqTime +
                ",\n retryCount="+retryCount +
                ",\n statType="+statType +
                ",\n useHttps="+useHttps +
                ",\n appId="+appId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the contract the Parcel constructor reads back.
        dest.writeInt(uid);
        dest.writeByte(platform);
        dest.writeString(countryCode);
        dest.writeString(networkOperatorCode);
        dest.writeString(model);
        dest.writeString(osVersion);
        dest.writeInt(clientVersionCode);
        dest.writeByte(netType);
        dest.writeInt(linkdRtt);
        dest.writeByte(linkdConnected);
        dest.writeString(wifiSSID);
        dest.writeByte(networkChanged);
        dest.writeInt(clientIp);
        dest.writeString(serverIp);
        dest.writeString(dnsIps);
        dest.writeInt(fileSize);
        dest.writeInt(resultCode);
        dest.writeInt(totalTime);
        dest.writeInt(reqTime);
        dest.writeByte(retryCount);
        dest.writeByte(statType);
        dest.writeByte(useHttps);
        dest.writeInt(appId);
    }

    /**
     * Lets Android rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<PHttpUploadDetailStat> CREATOR = new Parcelable.Creator() {
        public PHttpUploadDetailStat createFromParcel(Parcel in) {
            return new PHttpUploadDetailStat(in);
        }

        public PHttpUploadDetailStat[] newArray(int size) {
            return new PHttpUploadDetailStat[size];
        }
    };
}
