package sg.cymeza.voicechat;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;

/**
 * The UDP L1 channel used when the proxy wrapper supports channel 7 (XCP). The link asks for XCP
 * version 0 (PCS_PrepareUdpLogin.mXcpVersion), which carries the link's datagrams as they are, so
 * this channel sends them over a plain {@link UdpChannel} with the same listener and key state.
 */
public final class XcpUdpChannel extends ProxyConnection {
    public final UdpChannel channel;

    public XcpUdpChannel(InetSocketAddress address, MediaRoomListener listener, XcpKeyState keyState) {
        super(address, null, listener, keyState);
        this.channel = new UdpChannel(address, listener, keyState);
    }

    @Override
    public final boolean connect() {
        return channel.connect();
    }

    @Override
    public final void close() {
        channel.close();
    }

    @Override
    public final boolean send(ByteBuffer data) {
        return channel.send(data);
    }

    @Override
    public final String getName() {
        return "XcpUdpChannel";
    }

    @Override
    public final boolean hasPendingWrite() {
        return false;
    }
}
