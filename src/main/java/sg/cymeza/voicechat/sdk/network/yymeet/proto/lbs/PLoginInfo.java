/*
 * Holds a login record and converts it to and from the wire. marshall writes the fields in a fixed
 * order, and unmarshall reads them back in that same order. size must add up the bytes of exactly
 * those writes so a caller can allocate the buffer first, so any change to a field's position or
 * type has to be made in all three methods together. toString masks cookie and password as "***"
 * and prints uid as unsigned.
 */
package sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.sdk.network.proto.lbs.CImLinkdInfo;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PLoginInfo implements Marshallable {
    public int uid;
    public byte[] cookie;
    public int timestamp;
    public int appId;
    public int clientIp;
    public ArrayList<CImLinkdInfo> linkds = new ArrayList<>();
    public String last_dev;
    public int reserver;
    public String password;

    @Override
    public final ByteBuffer marshall(ByteBuffer bb) {
        bb.putInt(uid);
        ProtoCodec.marshallBytes(bb, cookie);
        bb.putInt(timestamp);
        bb.putInt(appId);
        bb.putInt(clientIp);
        ProtoCodec.marshallList(bb, linkds, CImLinkdInfo.class);
        ProtoCodec.marshallString(bb, last_dev);
        bb.putInt(reserver);
        ProtoCodec.marshallString(bb, password);
        return bb;
    }

    @Override
    public final int size() {
        // The first 4 is uid, the 12 covers timestamp, appId and clientIp as three 4-byte ints,
        // and the later 4 is reserver; the codec helpers add the sizes of cookie, linkds, last_dev
        // and password.
        return 4 + ProtoCodec.bytesSize(cookie) + 12 + ProtoCodec.listSize(linkds) + ProtoCodec.stringSize(last_dev) + 4 + ProtoCodec.stringSize(password);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // Masking with 0xFFFFFFFFL widens uid to a long, so an id above Integer.MAX_VALUE prints
        // unsigned; for example -1 prints as 4294967295.
        sb.append("[uid:").append(uid & 0xFFFFFFFFL).append(",appId:").append(appId).append(",last_dev:")
                .append(last_dev).append("cookie:").append(cookie == null ? "null" : "***")
                .append(",passwd:").append(password == null ? "null" : "***").append("]");
        return sb.toString();
    }

    @Override
    public final void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            uid = in.getInt();
            cookie = ProtoCodec.unmarshallBytes(in);
            timestamp = in.getInt();
            appId = in.getInt();
            clientIp = in.getInt();
            ProtoCodec.unmarshallList(in, linkds, CImLinkdInfo.class);
            last_dev = ProtoCodec.unmarshallString(in);
            reserver = in.getInt();
            password = ProtoCodec.unmarshallString(in);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }
}
