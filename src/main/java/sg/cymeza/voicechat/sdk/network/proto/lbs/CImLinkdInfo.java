/*
 * Holds one linkd entry as an IP string, a group id int and a list of short ports, and converts it
 * to and from the wire in that order. size follows the same layout: the string's encoded size, 4
 * for the group id, then the list's encoded size.
 */
package sg.cymeza.voicechat.sdk.network.proto.lbs;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

/**
 * One linkd address of the LBS login answer: its IP, group and ports.
 */
public class CImLinkdInfo implements Marshallable {
    public String m_strIp;
    public int m_uGrpId;
    /**
     * Ports are kept as signed shorts, so values above 32767 are stored as negative numbers and
     * toString masks them back.
     */
    public List<Short> m_vecPort = new ArrayList<>();

    /** The server side writes the fields in unmarshall's order. */
    @Override
    public final ByteBuffer marshall(ByteBuffer buf) {
        ProtoCodec.putString(buf, m_strIp);
        buf.putInt(m_uGrpId);
        ProtoCodec.putList(buf, m_vecPort, Short.class);
        return buf;
    }

    @Override
    public final int size() {
        return ProtoCodec.stringSize(m_strIp) + 4 + ProtoCodec.listSize(m_vecPort);
    }

    @SneakyThrows
    @Override
    public final void unmarshall(ByteBuffer buf) {
        try {
            m_strIp = ProtoCodec.getString(buf);
            m_uGrpId = buf.getInt();
            // Ports are decoded into this existing list instance rather than a new one.
            ProtoCodec.getList(buf, m_vecPort, Short.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("m_uGrpId:").append(m_uGrpId)
                .append(", m_strIp:").append(m_strIp)
                .append(", m_vecPort:").append("[");
        for (int i = 0; i < m_vecPort.size(); i++) {
            // Masking with 0xFFFF prints each port unsigned, so a stored -15536 prints as 50000.
            // Ports are joined with ':', as in [80:443].
            builder.append(m_vecPort.get(i) & 0xFFFF);
            if (i < m_vecPort.size() - 1) {
                builder.append(":");
            }
        }
        builder.append("]");
        return builder.toString();
    }
}
