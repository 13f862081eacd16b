/*
 * Holds one event report record with a fixed field layout and moves it between fields, a
 * ByteBuffer and an Android Parcel. marshall and unmarshall walk the same fields in the same
 * order, and size must total the bytes marshall writes. For Parcel transport, writeToParcel writes
 * the ProtoCodec.f bytes behind a length. createFromParcel reads those bytes back and calls
 * unmarshall from offset 10 in little-endian order.
 */
package com.yy.sdk.client;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import sg.cymeza.voicechat.AppInfo2;
import sg.cymeza.voicechat.LogHelper2;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_LinkdFullLinkEventStat implements Marshallable, Parcelable {
    /**
     * Passed to ProtoCodec.f in writeToParcel. It is taken from a platform resource constant, not
     * from the literal shared by the other message classes.
     */
    public static final int URI = android.R.style.Widget_Holo_Light_RatingBar;

    public int seqId ;
    /**
     * appId, moduleId, targetModuleId, platform, extra and statVersion start preset, so a partly
     * filled record still marshalls fixed values for them.
     */
    public long appId = 126l;
    public int moduleId = 3;
    public int subModuleId;
    /**
     * Evaluated per instance at construction from AppInfo2.v(), then overwritten by unmarshall.
     */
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
    public long roomSid;
    public int opCode;
    public int opRes;
    public String extra = "";
    public int platform = 1;
    public String countryCode;
    public String statVersion = "v0.1.1";

    public PCS_LinkdFullLinkEventStat() {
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
        out.putLong(this.roomSid);
        out.putInt(this.opCode);
        out.putInt(this.opRes);
        ProtoCodec.b(out, this.extra);
        out.putInt(this.platform);
        ProtoCodec.b(out, this.countryCode);
        ProtoCodec.b(out, this.statVersion);
        return out;
    }

    public int size() {
        // 52 covers the fixed-width fields before uuid: nine ints (seqId, moduleId, subModuleId,
        // ip, networkType and the four target fields) plus the longs appId and reportTs. The 40
        // passed with uuid equals the fixed fields between uuid and extra: uid, traceId and
        // roomSid (24) plus role, roomType, opCode and opRes (16). The 4 passed with extra matches
        // platform.
        int base = ProtoCodec.z(this.version) + 52;
        int withUuid = LogHelper2.hashKey(this.uuid, base, 40);
        int withExtra = LogHelper2.hashKey(this.extra, withUuid, 4);
        int withCountryCode = ProtoCodec.z(this.countryCode) + withExtra;
        return ProtoCodec.z(this.statVersion) + withCountryCode;
    }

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
                ", roomSid=" + roomSid +
                ", opCode=" + opCode +
                ", opRes='" + opRes + '\'' +
                ", extra='" + extra + '\'' +
                ", platform='" + platform + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", statVersion='" + statVersion + '\'' +
                '}';
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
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
            this.roomSid = in.getLong();
            this.opCode = in.getInt();
            this.opRes = in.getInt();
            this.extra = ProtoCodec.l(in);
            this.platform = in.getInt();
            this.countryCode = ProtoCodec.l(in);
            this.statVersion = ProtoCodec.l(in);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    public static final Parcelable.Creator<PCS_LinkdFullLinkEventStat> CREATOR = new Parcelable.Creator<PCS_LinkdFullLinkEventStat>() {
        public PCS_LinkdFullLinkEventStat createFromParcel(Parcel in) {
            return PCS_LinkdFullLinkEventStat.createFromParcel(in);
        }

        public PCS_LinkdFullLinkEventStat[] newArray(int size) {
            return new PCS_LinkdFullLinkEventStat[size];
        }
    };

    /**
     * The leading int sets the array length passed to readByteArray, so it must match what
     * writeToParcel wrote. An InvalidProtocolData from unmarshall is dropped, and the record is
     * returned with later fields at their defaults.
     */
    public static PCS_LinkdFullLinkEventStat createFromParcel(Parcel in) {
        int size = in.readInt();
        byte[] data = new byte[size];
        in.readByteArray(data);
        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.position(10);
        PCS_LinkdFullLinkEventStat res = new PCS_LinkdFullLinkEventStat();
        try {
            res.unmarshall(buffer);
        } catch (InvalidProtocolData e) {
        }
        return res;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The buffer's limit goes out first, as the length createFromParcel reads before the
        // bytes.
        ByteBuffer buffer = ProtoCodec.f(URI, this);
        dest.writeInt(buffer.limit());
        dest.writeByteArray(buffer.array());
    }
}
