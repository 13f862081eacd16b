/*
 * Carries a host name, client identity fields, the ipsFromLinkd and ipsFromDns address lists, the
 * client IP and the DNS server list. The same eleven fields move through two channels. marshall
 * and unmarshall write and read them in a fixed order on a ByteBuffer, using ProtoCodec for the
 * strings and lists. writeToParcel and the Parcel constructor carry them across Android Parcels.
 * size returns the byte count that marshall produces, and each writer and its reader must keep the
 * same field order and types.
 */
package sg.dalvadex.live.outLet.stat;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.Marshallable;

public class PDnsIpStat implements Marshallable, Parcelable {
    public final static int URI = 0x6ac8;
    public int appId;
    public int uid;
    public byte platform;
    public byte netType;
    public int clientVersionCode;
    public String countryCode;
    public String hostName;
    public ArrayList<String> ipsFromLinkd;
    public ArrayList<String> ipsFromDns;
    public String clientIp;
    public ArrayList<String> dnsServers;

    /**
     * Starts every list empty rather than null, because unmarshall passes these same instances to
     * ProtoCodec.readList as targets and toString calls toArray on them.
     */
    public PDnsIpStat() {
        ipsFromLinkd = new ArrayList<>();
        ipsFromDns = new ArrayList<>();
        dnsServers = new ArrayList<>();
    }

    @Override
    public ByteBuffer marshall(ByteBuffer buffer) {
        // The order of these writes is the wire layout that unmarshall reads back, so adding or
        // moving a field means changing marshall, unmarshall and size together.
        buffer.putInt(appId);
        buffer.putInt(uid);
        buffer.put(platform);
        buffer.put(netType);
        buffer.putInt(clientVersionCode);
        ProtoCodec.writeString(buffer, countryCode);
        ProtoCodec.writeString(buffer, hostName);
        ProtoCodec.writeList(buffer, ipsFromLinkd, String.class);
        ProtoCodec.writeList(buffer, ipsFromDns, String.class);
        ProtoCodec.writeString(buffer, clientIp);
        ProtoCodec.writeList(buffer, dnsServers, String.class);
        return buffer;
    }

    @Override
    public int size() {
        // The fixed part is appId 4 + uid 4 + platform 1 + netType 1 + clientVersionCode 4 = 14
        // bytes. The remaining terms come from ProtoCodec for the variable-length strings and
        // lists, in the order marshall writes them.
        int s = 4 + 4 + 1 + 1 + 4;
        s += ProtoCodec.stringSize(countryCode);
        s += ProtoCodec.stringSize(hostName);
        s += ProtoCodec.listSize(ipsFromLinkd);
        s += ProtoCodec.listSize(ipsFromDns);
        s += ProtoCodec.stringSize(clientIp);
        s += ProtoCodec.listSize(dnsServers);
        return s;
    }

    @Override
    public String toString() {
        return "[PDnsIpStat]"
                + "\nappId:" + appId
                + "\nuid:" + uid
                + "\nplatform:" + platform
                + "\nnetType:" + netType
                + "\nclientVersionCode:" + clientVersionCode
                + "\ncountryCode:" + countryCode
                + "\nhostName:" + hostName
                + "\nipsFromLinkd:" + Arrays.toString(ipsFromLinkd.toArray())
                + "\nipsFromDns:" + Arrays.toString(ipsFromDns.toArray())
                + "\nclientIp:" + clientIp
                + "\ndnsServers:" + Arrays.toString(dnsServers.toArray());
    }

    @Override
    public void unmarshall(ByteBuffer buffer) {
        // The fixed 14 bytes are read first. A buffer that is too short makes ByteBuffer throw
        // BufferUnderflowException, which this method does not catch or wrap.
        appId = buffer.getInt();
        uid = buffer.getInt();
        platform = buffer.get();
        netType = buffer.get();
        clientVersionCode = buffer.getInt();
        countryCode = ProtoCodec.readString(buffer);
        hostName = ProtoCodec.readString(buffer);
        ProtoCodec.readList(buffer, ipsFromLinkd, String.class);
        ProtoCodec.readList(buffer, ipsFromDns, String.class);
        clientIp = ProtoCodec.readString(buffer);
        ProtoCodec.readList(buffer, dnsServers, String.class);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written to the Parcel, so no special content flags are reported.
        return 0;
    }

    /**
     * Mirrors writeToParcel field for field and must keep its order. Unlike the no-arg
     * constructor, the three lists here are whatever createStringArrayList returns, which replaces
     * the empty defaults.
     */
    public PDnsIpStat(Parcel in) {
        appId = in.readInt();
        uid = in.readInt();
        platform = in.readByte();
        netType = in.readByte();
        clientVersionCode = in.readInt();
        countryCode = in.readString();
        hostName = in.readString();
        ipsFromLinkd = in.createStringArrayList();
        ipsFromDns = in.createStringArrayList();
        clientIp = in.readString();
        dnsServers = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(appId);
        dest.writeInt(uid);
        dest.writeByte(platform);
        dest.writeByte(netType);
        dest.writeInt(clientVersionCode);
        dest.writeString(countryCode);
        dest.writeString(hostName);
        dest.writeStringList(ipsFromLinkd);
        dest.writeStringList(ipsFromDns);
        dest.writeString(clientIp);
        dest.writeStringList(dnsServers);
    }


    /**
     * Android reads this public static field to rebuild instances from a Parcel and to allocate
     * typed arrays of them.
     */
    public static final Creator<PDnsIpStat> CREATOR = new Creator<PDnsIpStat>() {
        @Override
        public PDnsIpStat createFromParcel(Parcel in) {
            return new PDnsIpStat(in);
        }

        @Override
        public PDnsIpStat[] newArray(int size) {
            return new PDnsIpStat[size];
        }
    };
}
