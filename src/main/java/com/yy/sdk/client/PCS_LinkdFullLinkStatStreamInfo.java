/*
 * Describes one stream entry nested in PCS_LinkdFullLinkStatItem.streamInfos, with a fixed-width
 * part followed by one string. marshall and unmarshall handle roomSid, micNum, streamUid,
 * streamTraceId and steamUUID in that order. size reports 28 fixed bytes plus ProtoCodec.z of the
 * string. Like the other message classes, it can also cross a Parcel as ProtoCodec.f bytes, which
 * are decoded from offset 10.
 */
package com.yy.sdk.client;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_LinkdFullLinkStatStreamInfo implements IProtocol, Parcelable {
    public static final int URI = 196813;

    public long roomSid;

    public int micNum;

    public long streamUid;
    public long streamTraceId;
    /**
     * Starts as an empty string, not null; unmarshall replaces it with the decoded value.
     */
    public String steamUUID = "";

    public PCS_LinkdFullLinkStatStreamInfo() {
    }

    @Override
    public int seq() {
        return 0;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putLong(this.roomSid);
        out.putInt(this.micNum);
        out.putLong(this.streamUid);
        out.putLong(this.streamTraceId);
        ProtoCodec.b(out, this.steamUUID);
        return out;
    }

    @Override
    public int size() {
        // 28 is the fixed part: roomSid, streamUid and streamTraceId at 8 bytes each, plus micNum
        // at 4.
        return 28 + ProtoCodec.z(this.steamUUID);
    }

    @Override
    public String toString() {
        return "PCS_LinkdFullLinkStatItem{" +
                ", roomSid=" + roomSid +
                ", micNum=" + micNum +
                ", steamUid=" + streamUid +
                ", streamTraceId=" + streamTraceId +
                ", steamUUID=" + steamUUID +
                '}';
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            this.roomSid = in.getLong();
            this.micNum = in.getInt();
            this.streamUid = in.getLong();
            this.streamTraceId = in.getLong();
            this.steamUUID = ProtoCodec.l(in);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public int uri() {
        return URI;
    }

    @Override
    public void setSeq(int seq) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PCS_LinkdFullLinkStatStreamInfo> CREATOR = new Parcelable.Creator<PCS_LinkdFullLinkStatStreamInfo>() {
        public PCS_LinkdFullLinkStatStreamInfo createFromParcel(Parcel in) {
            return PCS_LinkdFullLinkStatStreamInfo.createFromParcel(in);
        }

        public PCS_LinkdFullLinkStatStreamInfo[] newArray(int size) {
            return new PCS_LinkdFullLinkStatStreamInfo[size];
        }
    };

    /**
     * An InvalidProtocolData from unmarshall is dropped, so the returned entry may keep default
     * values for fields past the failure point.
     */
    public static PCS_LinkdFullLinkStatStreamInfo createFromParcel(Parcel in) {
        int size = in.readInt();
        byte[] data = new byte[size];
        in.readByteArray(data);
        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.position(10);
        PCS_LinkdFullLinkStatStreamInfo res = new PCS_LinkdFullLinkStatStreamInfo();
        try {
            res.unmarshall(buffer);
        } catch (InvalidProtocolData e) {
        }
        return res;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ByteBuffer buffer = ProtoCodec.f(URI, this);
        dest.writeInt(buffer.limit());
        dest.writeByteArray(buffer.array());
    }
}
