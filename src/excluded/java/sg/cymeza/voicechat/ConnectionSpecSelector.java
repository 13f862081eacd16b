/*
 * Picks the first TLS connection spec, starting at nextIndex, that the socket is compatible with,
 * and applies the socket-supported parts of it to the socket. nextIndex moves past the chosen
 * spec, so another call on the same selector tries only later specs. hasNextCandidate records
 * whether a later compatible spec remains. When isFallback is set and the socket supports
 * TLS_FALLBACK_SCSV, that suite is appended to the enabled cipher suites.
 */
package sg.cymeza.voicechat;

import java.net.UnknownServiceException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.net.ssl.SSLSocket;

import okhttp3.ConnectionSpec;

public final class ConnectionSpecSelector {
    public final List<ConnectionSpec> connectionSpecs;
    /**
     * Index of the first spec the next call to selectConnectionSpec will try; it starts at 0.
     */
    public int nextIndex;
    public boolean isFallback;
    /**
     * Rewritten by each call: true only when some spec after the chosen one is also compatible
     * with the same socket.
     */
    public boolean hasNextCandidate;

    public ConnectionSpecSelector(List<ConnectionSpec> connectionSpecs) {
        this.connectionSpecs = connectionSpecs;
    }

    public final ConnectionSpec selectConnectionSpec(SSLSocket sslSocket) throws UnknownServiceException {
        ConnectionSpec spec;
        int i = nextIndex;
        List<ConnectionSpec> list = connectionSpecs;
        int size = list.size();
        // Scans from nextIndex; if no spec from there on is compatible, the exception message
        // lists the fallback flag, all specs and the socket's enabled protocols. An empty list
        // throws on the first call.
        while (true) {
            if (i >= size) {
                throw new UnknownServiceException("Unable to find acceptable protocols. isFallback=" + isFallback + ", modes=" + list + ", supported protocols=" + Arrays.toString(sslSocket.getEnabledProtocols()));
            }
            spec = list.get(i);
            if (spec.isCompatible(sslSocket)) {
                break;
            }
            i++;
        }
        // Example: with specs [A, B, C], nextIndex 0 and only B compatible, B is chosen, nextIndex
        // becomes 2 and only C is checked for hasNextCandidate.
        nextIndex = i + 1;
        int i2 = nextIndex;
        int size2 = list.size();
        hasNextCandidate = false;
        while (true) {
            if (i2 >= size2) {
                break;
            }
            if (list.get(i2).isCompatible(sslSocket)) {
                hasNextCandidate = true;
                break;
            }
            i2++;
        }
        TlsSupport tlsSupport = TlsSupport.INSTANCE;
        boolean fallback = isFallback;
        tlsSupport.getClass();
        // When spec.x is non-null, the socket's enabled cipher suites are intersected with it
        // using the BY_NAME comparator; otherwise all enabled suites are kept. The next line does
        // the same for spec.w and the enabled protocols.
        String[] cipherSuites = spec.x != null ? HttpUtil.intersect(CipherSuiteOrder.BY_NAME, sslSocket.getEnabledCipherSuites(), spec.x) : sslSocket.getEnabledCipherSuites();
        String[] tlsVersions = spec.w != null ? HttpUtil.intersect(HttpUtil.NATURAL_ORDER, sslSocket.getEnabledProtocols(), spec.w) : sslSocket.getEnabledProtocols();
        String[] supportedCipherSuites = sslSocket.getSupportedCipherSuites();
        Comparator<String> comparator = CipherSuiteOrder.BY_NAME;
        byte[] emptyBytes = HttpUtil.EMPTY_BYTE_ARRAY;
        int length = supportedCipherSuites.length;
        int i3 = 0;
        // Finds TLS_FALLBACK_SCSV among the socket's supported suites with the BY_NAME comparator;
        // i3 ends as its index, or -1 when it is absent.
        while (true) {
            if (i3 >= length) {
                i3 = -1;
                break;
            } else if (comparator.compare(supportedCipherSuites[i3], "TLS_FALLBACK_SCSV") == 0) {
                break;
            } else {
                i3++;
            }
        }
        // The suite is appended last: three kept suites become a four-element array ending in the
        // fallback suite. Nothing is added when isFallback is false.
        if (fallback && i3 != -1) {
            String fallbackSuite = supportedCipherSuites[i3];
            int length2 = cipherSuites.length;
            String[] withFallback = new String[length2 + 1];
            System.arraycopy(cipherSuites, 0, withFallback, 0, cipherSuites.length);
            withFallback[length2] = fallbackSuite;
            cipherSuites = withFallback;
        }
        // The builder copies the chosen spec's fields, then cipherSuites and tlsVersions are
        // called with the computed arrays. The built spec's w and x, when non-null, are set on the
        // socket, but the original spec is returned.
        ConnectionSpec.Builder builder = new ConnectionSpec.Builder();
        builder.z = spec.z;
        builder.y = spec.x;
        builder.x = spec.w;
        builder.w = spec.y;
        builder.cipherSuites(cipherSuites);
        builder.tlsVersions(tlsVersions);
        ConnectionSpec applied = new ConnectionSpec(builder);
        String[] appliedProtocols = applied.w;
        if (appliedProtocols != null) {
            sslSocket.setEnabledProtocols(appliedProtocols);
        }
        String[] appliedCipherSuites = applied.x;
        if (appliedCipherSuites != null) {
            sslSocket.setEnabledCipherSuites(appliedCipherSuites);
        }
        return spec;
    }
}
