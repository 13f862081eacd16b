/*
 * Wraps a list of PCS_LinkdFullLinkStatItem records as one protocol message. marshall, unmarshall
 * and size all hand the list to ProtoCodec together with the item class. The Parcel path matches
 * the other message classes: writeToParcel stores the ProtoCodec.f bytes behind a length, and
 * createFromParcel decodes from offset 10 in little-endian order.
 */
package com.yy.sdk.client;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_LinkdFullLinkStat implements IProtocol, Parcelable {
    /**
     * PCS_LinkdFullLinkStatItem and PCS_LinkdFullLinkStatStreamInfo use the same value as their
     * URI.
     */
    public static final int URI = 196813;

    public List<PCS_LinkdFullLinkStatItem> items;

    public PCS_LinkdFullLinkStat() {
        // unmarshall passes this existing list to ProtoCodec.h rather than assigning a new one, so
        // it must be non-null. 12 is only the starting capacity, not a limit.
        this.items = new ArrayList<>(12);
    }

    @Override
    public int seq() {
        return 0;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        ProtoCodec.u(out, this.items, PCS_LinkdFullLinkStatItem.class);
        return out;
    }

    @Override
    public int size() {
        return ProtoCodec.y(this.items);
    }

    @Override
    public String toString() {
        return "PCS_LinkdFullLinkStat{" +
                "items=" + items +
                '}';
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            ProtoCodec.h(in, this.items, PCS_LinkdFullLinkStatItem.class);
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

    public static final Parcelable.Creator<PCS_LinkdFullLinkStat> CREATOR = new Parcelable.Creator<PCS_LinkdFullLinkStat>() {
        public PCS_LinkdFullLinkStat createFromParcel(Parcel in) {
            return PCS_LinkdFullLinkStat.createFromParcel(in);
        }

        public PCS_LinkdFullLinkStat[] newArray(int size) {
            return new PCS_LinkdFullLinkStat[size];
        }
    };

    /**
     * The leading int sizes the array for readByteArray. An InvalidProtocolData from unmarshall is
     * dropped, and the message is still returned.
     */
    public static PCS_LinkdFullLinkStat createFromParcel(Parcel in) {
        int size = in.readInt();
        byte[] data = new byte[size];
        in.readByteArray(data);
        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.position(10);
        PCS_LinkdFullLinkStat res = new PCS_LinkdFullLinkStat();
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
