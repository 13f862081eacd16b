/*
 * Encodes and decodes a reply describing a message group. It carries fixed ints and longs for
 * owner, creation time, member count and operation settings, three length-framed strings, two more
 * ints and a string-to-string attribute map. marshall always writes every field, while unmarshall
 * treats the attribute map as optional and reads it only when bytes are left. size predicts the
 * encoded length so the buffer can be allocated before marshall. toString renders all fields for
 * logging, printing ids as unsigned.
 */
package sg.ixvalin.sdk.groupchat.service.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetMsgGroupAttrRes implements IProtocol {
    /**
     * Keys used for entries of attrs.
     */
    public static final String KEY_FAMILY_ID = "family_id";
    public static final String KEY_FAMILY_NOTICE_UTIME = "family_notice_utime";
    public static final String KEY_FAMILY_NOTICE_UPDATOR = "family_notice_updator";

    public int appid;
    public int seq;
    public int fromuid;
    public long sessionid;
    public short rescode;
    public int owner;
    public long createtime;
    public int membercount;
    public int manageroperation;
    public int memberoperation;
    public String name;
    public String image;
    public String notice;
    public int maxmebercnt;
    public int grouptype;

    /**
     * Starts empty, so an absent map on decode, as well as toString and size, work without a null
     * check.
     */
    public Map<String, String> attrs = new HashMap<String, String>();

    @Override
    public final ByteBuffer marshall(ByteBuffer buf) {
        buf.putInt(appid);
        buf.putInt(seq);
        buf.putInt(fromuid);
        buf.putLong(sessionid);
        buf.putShort(rescode);
        buf.putInt(owner);
        buf.putLong(createtime);
        buf.putInt(membercount);
        buf.putInt(manageroperation);
        buf.putInt(memberoperation);
        // Strings go through ProtoCodec, so each carries its own length framing; size counts them
        // with stringSize.
        ProtoCodec.marshallString(buf, name);
        ProtoCodec.marshallString(buf, image);
        ProtoCodec.marshallString(buf, notice);
        buf.putInt(maxmebercnt);
        buf.putInt(grouptype);
        ProtoCodec.marshallMap(buf, attrs, String.class);
        return buf;
    }

    @Override
    public final void unmarshall(ByteBuffer buf) throws InvalidProtocolData {
        try {
            appid = buf.getInt();
            seq = buf.getInt();
            fromuid = buf.getInt();
            sessionid = buf.getLong();
            rescode = buf.getShort();
            owner = buf.getInt();
            createtime = buf.getLong();
            membercount = buf.getInt();
            manageroperation = buf.getInt();
            memberoperation = buf.getInt();
            name = ProtoCodec.unmarshallString(buf);
            image = ProtoCodec.unmarshallString(buf);
            notice = ProtoCodec.unmarshallString(buf);
            maxmebercnt = buf.getInt();
            grouptype   = buf.getInt();
            // A buffer that ends right after grouptype still decodes; attrs then keeps whatever it
            // held before, which is empty for a new object.
            if (buf.hasRemaining()) {
                ProtoCodec.unmarshallMap(buf, attrs, String.class, String.class);
            }
        } catch (BufferUnderflowException e) {
            // Only underflow is wrapped; any other exception from ProtoCodec passes through
            // unchanged.
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int seq() {
        return seq;
    }

    @Override
    public final void setSeq(int seq) {
        this.seq = seq;
    }

    @Override
    public final int uri() {
        return 53152;
    }

    @Override
    public final int size() {
        // 54 = appid, seq, fromuid (12) + sessionid (8) + rescode (2) + owner (4) + createtime (8)
        // + membercount, manageroperation, memberoperation (12) + maxmebercnt and grouptype (8).
        int sz = 54;
        sz += ProtoCodec.stringSize(name);
        sz += ProtoCodec.stringSize(image);
        sz += ProtoCodec.stringSize(notice);
        // mapSize is always counted because marshall always writes the map, even when unmarshall
        // found none.
        sz += ProtoCodec.mapSize(attrs);

        return sz;
    }

    @Override
    public final String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("appid=").append(appid);
        sb.append(", seq=").append(this.seq & 0xFFFFFFFFL);
        sb.append(", fromuid=").append(this.fromuid & 0xFFFFFFFFL);
        sb.append(", sessionid=").append(this.sessionid);
        sb.append(", rescode=").append(this.rescode);
        // owner is printed as unsigned, like seq and fromuid.
        sb.append(", owner=").append(this.owner & 0xFFFFFFFFL);
        sb.append(", createtime=").append(this.createtime);
        sb.append(", membercount=").append(this.membercount);
        sb.append(", manageroperation=").append(this.manageroperation);
        sb.append(", memberoperation=").append(this.memberoperation);
        sb.append(", name=").append(this.name);
        sb.append(", image=").append(this.image);
        sb.append(", notice=").append(this.notice);
        sb.append(", maxmembercnt=").append(this.maxmebercnt);
        sb.append(", grouptype=").append(this.grouptype);
        sb.append(", attrs={");
        for (Map.Entry<String, String> entry : attrs.entrySet()) {
            sb.append("[").append(entry.getKey());
            sb.append("=").append(entry.getValue());
            sb.append("],");
        }
        if (attrs.size() > 0) {
            // Removes the comma after the last entry; guarded so an empty map gives "attrs={}".
            sb.deleteCharAt(sb.length() - 1);
        }
        sb.append("}");
        return sb.toString();
    }
}
