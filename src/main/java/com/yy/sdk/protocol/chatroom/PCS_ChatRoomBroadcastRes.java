/*
 * Holds the reply to a chat room broadcast: uid and seqId always, then resCode and intervalTime
 * only if the sender included them. The constants give names to resCode values 1 to 5.
 */
package com.yy.sdk.protocol.chatroom;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_ChatRoomBroadcastRes implements IProtocol {
    public static final int FORBIDDEN = 1;
    public static final int INPUT_TOO_FREQUENT = 2;
    public static final int INVALID_URI = 3;
    public static final int PIC_REGION_DISABLED = 5;
    public static final int PIC_SWITCHED_TURNED_OFF = 4;
    public static final int URI = 4745;
    public int intervalTime;
    public int resCode;
    public int seqId;
    public int uid;

    public final int uri() {
        return 4745;
    }

    public final int seq() {
        return this.seqId;
    }

    public final void setSeq(int seq) {
        this.seqId = seq;
    }

    /**
     * marshall (the server side) writes every field in unmarshall's order.
     */
    public final int size() {
        return 4 + 4 + 4 + 4;
    }

    public final ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.uid);
        out.putInt(this.seqId);
        out.putInt(this.resCode);
        out.putInt(this.intervalTime);
        return out;
    }

    @SneakyThrows
    public final void unmarshall(ByteBuffer in) {
        try {
            this.uid = in.getInt();
            this.seqId = in.getInt();
            // Each trailing int is read only if bytes remain. An 8-byte reply leaves resCode and
            // intervalTime at their prior values, which are 0 on a new object. A remainder of 1 to
            // 3 bytes underflows into InvalidProtocolData.
            if (in.hasRemaining()) {
                this.resCode = in.getInt();
            }
            if (in.hasRemaining()) {
                this.intervalTime = in.getInt();
            }
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    public final String toString() {
        // Plain concatenation of all four fields, with seqId printed as signed.
        return "uid:" + this.uid + " seqId:" + this.seqId + " resCode:" + this.resCode + " interval:" + this.intervalTime;
    }
}
