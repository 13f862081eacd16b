/*
 * SocketFactory built on the platform default: createSocket() returns an unconnected socket from
 * that default factory, which the caller then connects.
 */
package sg.cymeza.voicechat;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.SocketFactory;

public final class LockingSocketFactory extends SocketFactory {
    /**
     * Fetched once per instance, when it is constructed.
     */
    public final SocketFactory delegate = SocketFactory.getDefault();

    public LockingSocketFactory() {
    }

    @Override
    public final Socket createSocket() throws IOException {
        synchronized (LockingSocketFactory.class) {
        }
        return delegate.createSocket();
    }

    @Override
    public final Socket createSocket(String host, int port) {
        return null;
    }

    @Override
    public final Socket createSocket(InetAddress address, int port) {
        return null;
    }

    @Override
    public final Socket createSocket(String host, int port, InetAddress localAddress, int localPort) {
        return null;
    }

    @Override
    public final Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) {
        return null;
    }
}
