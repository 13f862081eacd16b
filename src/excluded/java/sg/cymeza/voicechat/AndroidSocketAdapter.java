/*
 * Configures TLS sockets for an HTTP client on Android. It turns on session tickets where the
 * platform accepts the socket, offers the given protocols through ALPN, and reads back the
 * protocol the handshake chose. Reflective methods given to the constructor go straight to the
 * base class.
 */
package sg.cymeza.voicechat;

import android.net.ssl.SSLSockets;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

import okhttp3.Protocol;

public final class AndroidSocketAdapter extends AndroidPlatformBase {

    @Override
    public final String selectProtocol(SSLSocket socket) {
        // Called after the handshake; a null and an empty result both come back as null, so
        // callers see one value for no negotiated protocol.
        String applicationProtocol = socket.getApplicationProtocol();
        if (applicationProtocol == null || applicationProtocol.isEmpty()) {
            applicationProtocol = null;
        }
        return applicationProtocol;
    }

    @Override
    public final void configureProtocols(SSLSocket sslSocket, String hostname, List<Protocol> protocols) {
        try {
            // Session tickets are turned on only when SSLSockets reports the socket as supported;
            // other sockets skip this step.
            if (SSLSockets.isSupportedSocket(sslSocket)) {
                SslSocketHelper.enableSessionTickets(sslSocket);
            }
            SSLParameters sslParameters = sslSocket.getSSLParameters();
            Object[] array = AlpnProtocolNames.from(protocols).toArray(new String[0]);
            sslParameters.setApplicationProtocols((String[]) array);
            sslSocket.setSSLParameters(sslParameters);
        } catch (IllegalArgumentException e) {
            // the overridden method does not declare IOException, so it is thrown unchecked
            throw sneakyThrow(new IOException("Android internal error", e));
        }
    }

    public AndroidSocketAdapter(Class<?> cls, ReflectMethod m1, ReflectMethod m2, ReflectMethod m3, ReflectMethod m4) {
        super(cls, m1, m2, m3, m4);
    }

    /**
     * The generic cast is erased, so any throwable, checked or not, leaves unchanged; the
     * RuntimeException return type only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
