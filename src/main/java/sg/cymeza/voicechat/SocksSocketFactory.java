/*
 * SocketFactory whose no-argument createSocket sends traffic through a local SOCKS5 proxy when
 * ProxyWrapper reports a positive local server port. Otherwise it returns a plain, unconnected
 * Socket.
 */
package sg.cymeza.voicechat;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.SocketFactory;

import sg.cymeza.voicechat.proxy.socket.Socks5Socket;

public final class SocksSocketFactory extends SocketFactory {

    public final int socksVersion;
    public final String proxyUser;

    public SocksSocketFactory(String user) {
        socksVersion = 126;
        proxyUser = user;
    }

    @Override
    public Socket createSocket(String host, int port) {
        return null;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost,
                               int localPort) {
        return null;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) {
        return null;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress,
                               int localPort) {
        return null;
    }

    @Override
    public Socket createSocket() {
        int localPort = ProxyWrapper.InstanceHolder.INSTANCE.getLocalServerPort();

        if (localPort > 0) {
            InetSocketAddress proxyAddress = new InetSocketAddress("127.0.0.1", localPort);
            int dnsVersion = 1;
            return new Socks5Socket(proxyAddress, socksVersion, (byte) dnsVersion, proxyUser);
        }
        return new Socket();
    }
}
