/*
 * Holds an IPv4 address as one int plus TCP and UDP port lists, and converts it to and from a
 * ByteBuffer. The layout is the address, then the TCP list, then the UDP list, read back in that
 * same order through ProtoCodec. size() adds 4 bytes for the address to each list's encoded size,
 * so it must be kept in step with marshall.
 */
package sg.cymeza.voicechat.svcapi.proto;

import java.io.Serializable;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.Marshallable;

public class IpInfo implements Marshallable, Serializable {
	private static final long serialVersionUID = 1L;

	public int ip;
	public List<Short> tcpPorts = new ArrayList<Short>();
	public List<Short> udpPorts = new ArrayList<Short>();

	@Override
	public ByteBuffer marshall(ByteBuffer in) {
		in.putInt(ip);
		return ProtoCodec.writeList(ProtoCodec.writeList(in, tcpPorts, Short.class), udpPorts, Short.class);
	}

	@Override
	public int size() {
		return 4 + ProtoCodec.sizeOf(tcpPorts) + ProtoCodec.sizeOf(udpPorts);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		int tip = this.ip, a, b, c, d;
		// The lowest byte is printed first, so the int holds the address low byte first; e.g.
		// 0x0100007F prints as 127.0.0.1.
		a = tip & 0xff;
		b = (tip >>> 8) & 0xff;
		c = (tip >>> 16) & 0xff;
		d = (tip >>> 24) & 0xff;
		sb.append(a + "." + b + "." + c + "." + d);
		sb.append("|Tcp Ports ");
		for (Short p : tcpPorts) {
			sb.append(p).append(" ");
		}
		sb.append("Udp Ports ");
		for (Short p : udpPorts) {
			sb.append(p).append(" ");
		}
		return sb.toString();
	}

	@Override
	public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
		try {
			ip = in.getInt();
			ProtoCodec.readList(in, tcpPorts, Short.class);
			ProtoCodec.readList(in, udpPorts, Short.class);
		} catch (BufferUnderflowException e) {
			throw new InvalidProtocolData(e);
		}
	}
}
