/*
 * TLS platform for JDK 9 and later that reaches the ALPN API through two reflected methods: one
 * sets the offered protocols on SSLParameters and one reads the negotiated protocol from a socket.
 * Reflection failures become assertion errors, except for a socket that does not support ALPN,
 * which reads as no protocol.
 */
package sg.cymeza.voicechat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Protocol;

public final class Jdk9AlpnPlatform extends TlsPlatform {
    /**
     * Invoked on an SSLParameters object with a String array of protocol names.
     */
    public final Method setProtocolsMethod;
    /**
     * Invoked on the SSLSocket with no arguments, and expected to return a String.
     */
    public final Method getAlpnProtocolMethod;

    public Jdk9AlpnPlatform(Method method, Method method2) {
        this.setProtocolsMethod = method;
        this.getAlpnProtocolMethod = method2;
    }

    @Override
    public final void configureTlsExtensions(SSLSocket sSLSocket, String str, List<Protocol> list) {
        try {
            // SSLSocket.getSSLParameters returns a copy, so the protocols set below only take
            // effect once setSSLParameters writes that copy back.
            SSLParameters sSLParameters = sSLSocket.getSSLParameters();
            ArrayList names = TlsPlatform.protocolNames(list);
            // The array is wrapped in an Object array so that reflection passes it as the single
            // argument and does not spread it into varargs.
            this.setProtocolsMethod.invoke(sSLParameters, new Object[]{names.toArray(new String[names.size()])});
            sSLSocket.setSSLParameters(sSLParameters);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw TlsErrors.assertionError("unable to set ssl parameters", e);
        }
    }

    @Override
    public final String getSelectedProtocol(SSLSocket sSLSocket) {
        try {
            String str = (String) this.getAlpnProtocolMethod.invoke(sSLSocket, new Object[0]);
            // A null or empty string means no protocol was negotiated, and both cases return null.
            if (str == null || str.equals("")) {
                return null;
            }
            return str;
        } catch (InvocationTargetException e) {
            // An UnsupportedOperationException thrown inside the call means the socket has no ALPN
            // support, so null is returned in place of an error.
            if (!(e.getCause() instanceof UnsupportedOperationException)) {
                throw TlsErrors.assertionError("failed to get ALPN selected protocol", e);
            }
            return null;
        } catch (IllegalAccessException e2) {
            throw TlsErrors.assertionError("failed to get ALPN selected protocol", e2);
        }
    }

    @Override
    public final X509TrustManager trustManager(SSLSocketFactory sSLSocketFactory) {
        // Always throws, because a trust manager cannot be taken from a factory on this platform.
        throw new UnsupportedOperationException("clientBuilder.sslSocketFactory(SSLSocketFactory) not supported on JDK 9+");
    }
}
