/*
 * Holds one full-link stat record, which PCS_LinkdFullLinkStat carries in its list, and converts
 * it between fields, a ByteBuffer and a Parcel. Its layout matches PCS_LinkdFullLinkEventStat up
 * to roomType. After that it replaces roomSid, opCode and opRes with a nested list of
 * PCS_LinkdFullLinkStatStreamInfo entries and a pingStat string, followed by extra, platform,
 * countryCode and statVersion. marshall, unmarshall and size must stay in step field for field.
 */
package com.yy.sdk.client;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.AppInfo2;
import sg.cymeza.voicechat.LogHelper2;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_LinkdFullLinkStatItem implements IProtocol, Parcelable {
    /**
     * Shares this value with the list message and the stream entry; writeToParcel passes it to
     * ProtoCodec.f.
     */
    public static final int URI = 196813;

    public int seqId ;
    public long appId = 126l;
    public int moduleId = 3;
    public int subModuleId;
    public String version = String.valueOf(AppInfo2.v());
    public int ip;
    public int networkType;
    public int targetModuleId = 6;
    public int targetSubModuleId;
    public int targetModuleIp;
    public int targetModulePort;
    public long reportTs;
    public String uuid;
    public long uid;
    public long traceId;
    public int role;
    public int roomType;
    /**
     * Created empty and must stay non-null, because unmarshall hands this existing list to
     * ProtoCodec.h rather than assigning a new one.
     */
    public List<PCS_LinkdFullLinkStatStreamInfo> streamInfos = new ArrayList<>();
    public String pingStat = "";
    public String extra = "";
    public int platform = 1;
    public String countryCode;
    /**
     * Defaults to a different string than PCS_LinkdFullLinkEventStat's statVersion, and unmarshall
     * replaces it with whatever the sender wrote.
     */
    public String statVersion = "v0.1.2";

    public PCS_LinkdFullLinkStatItem() {
    }

    @Override
    public int seq() {
        return this.seqId;
    }

    @Override
    public void setSeq(int seq) {
        this.seqId = seq;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.seqId);
        out.putLong(this.appId);
        out.putInt(this.moduleId);
        out.putInt(this.subModuleId);
        ProtoCodec.b(out, this.version);
        out.putInt(this.ip);
        out.putInt(this.networkType);
        out.putInt(this.targetModuleId);
        out.putInt(this.targetSubModuleId);
        out.putInt(this.targetModuleIp);
        out.putInt(this.targetModulePort);
        out.putLong(this.reportTs);
        ProtoCodec.b(out, this.uuid);
        out.putLong(this.uid);
        out.putLong(this.traceId);
        out.putInt(this.role);
        out.putInt(this.roomType);
        ProtoCodec.u(out, this.streamInfos, PCS_LinkdFullLinkStatStreamInfo.class);
        ProtoCodec.b(out, this.pingStat);
        ProtoCodec.b(out, this.extra);
        out.putInt(this.platform);
        ProtoCodec.b(out, this.countryCode);
        ProtoCodec.b(out, this.statVersion);
        return out;
    }

    @Override
    public int size() {
        // 52 covers the fixed-width fields before uuid: nine ints plus the longs appId and
        // reportTs. The 24 passed with uuid equals uid and traceId (8 bytes each) plus role and
        // roomType (4 each). The 4 passed with extra matches platform. streamInfos, pingStat,
        // countryCode and statVersion are added through ProtoCodec.y and ProtoCodec.z.
        int base = ProtoCodec.z(this.version) + 52;
        int withUuid = LogHelper2.hashKey(this.uuid, base, 24);
        int withStreamInfos = ProtoCodec.y(this.streamInfos) + withUuid;
        int withPingStat = ProtoCodec.z(this.pingStat) + withStreamInfos;
        int withExtra = LogHelper2.hashKey(this.extra, withPingStat, 4);
        int withCountryCode = ProtoCodec.z(this.countryCode) + withExtra;
        return ProtoCodec.z(this.statVersion) + withCountryCode;
    }

    @Override
    public String toString() {
        return "PCS_LinkdFullLinkStatItem{" +
                "seqId=" + seqId +
                ", appId=" + appId +
                ", moduleId=" + moduleId +
                ", subModuleId=" + subModuleId +
                ", version='" + version + '\'' +
                ", ip=" + ip +
                ", networkType=" + networkType +
                ", targetModuleId=" + targetModuleId +
                ", targetSubModuleId=" + targetSubModuleId +
                ", targetModuleIp=" + targetModuleIp +
                ", targetModulePort=" + targetModulePort +
                ", reportTs=" + reportTs +
                ", uuid='" + uuid + '\'' +
                ", uid=" + uid +
                ", traceId=" + traceId +
                ", role=" + role +
                ", roomType='" + roomType + '\'' +
                ", streamInfo=" + streamInfos +
                ", pingStat='" + pingStat + '\'' +
                ", extra='" + extra + '\'' +
                ", platform='" + platform + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", statVersion='" + statVersion + '\'' +
                '}';
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        // A short buffer surfaces as BufferUnderflowException and is rethrown as
        // InvalidProtocolData. Anything assigned before that point stays set.
        try {
            this.seqId = in.getInt();
            this.appId = in.getLong();
            this.moduleId = in.getInt();
            this.subModuleId = in.getInt();
            this.version = ProtoCodec.l(in);
            this.ip = in.getInt();
            this.networkType = in.getInt();
            this.targetModuleId = in.getInt();
            this.targetSubModuleId = in.getInt();
            this.targetModuleIp = in.getInt();
            this.targetModulePort = in.getInt();
            this.reportTs = in.getLong();
            this.uuid = ProtoCodec.l(in);
            this.uid = in.getLong();
            this.traceId = in.getLong();
            this.role = in.getInt();
            this.roomType = in.getInt();
            ProtoCodec.h(in, this.streamInfos, PCS_LinkdFullLinkStatStreamInfo.class);
            this.pingStat = ProtoCodec.l(in);
            this.extra = ProtoCodec.l(in);
            this.platform = in.getInt();
            this.countryCode = ProtoCodec.l(in);
            this.statVersion = ProtoCodec.l(in);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public int uri() {
        return URI;
    }

    public static final Parcelable.Creator<PCS_LinkdFullLinkStatItem> CREATOR = new Parcelable.Creator<PCS_LinkdFullLinkStatItem>() {
        public PCS_LinkdFullLinkStatItem createFromParcel(Parcel in) {
            return PCS_LinkdFullLinkStatItem.createFromParcel(in);
        }

        public PCS_LinkdFullLinkStatItem[] newArray(int size) {
            return new PCS_LinkdFullLinkStatItem[size];
        }
    };

    /**
     * Decoding skips the first 10 bytes of the parcelled array and uses little-endian order. An
     * InvalidProtocolData is dropped, so a truncated payload yields a record with only its leading
     * fields decoded.
     */
    public static PCS_LinkdFullLinkStatItem createFromParcel(Parcel in) {
        int size = in.readInt();
        byte[] data = new byte[size];
        in.readByteArray(data);
        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.position(10);
        PCS_LinkdFullLinkStatItem res = new PCS_LinkdFullLinkStatItem();
        try {
            res.unmarshall(buffer);
        } catch (InvalidProtocolData e) {
        }
        return res;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The limit is written before the array because createFromParcel reads that int to size
        // the array it passes to readByteArray.
        ByteBuffer buffer = ProtoCodec.f(URI, this);
        dest.writeInt(buffer.limit());
        dest.writeByteArray(buffer.array());
    }
}
