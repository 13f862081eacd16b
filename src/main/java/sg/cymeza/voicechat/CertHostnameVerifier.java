/*
 * Checks whether a TLS peer's certificate names the host being connected to. IP address hosts are
 * compared with the certificate's IP address entries. Other hosts are compared with its DNS name
 * entries, which may use one leading wildcard label. Parse failures and empty entry lists both
 * lead to rejection.
 */
package sg.cymeza.voicechat;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class CertHostnameVerifier implements HostnameVerifier {
    public static final CertHostnameVerifier INSTANCE = new CertHostnameVerifier();

    /**
     * Returns true on the first matching entry; a certificate with no entries of the relevant type
     * never matches.
     */
    public static boolean verifyHostname(String host, X509Certificate cert) {
        if (okhttp3.internal.Util.verifyAsIpAddress(host)) {
            // IP address entries (type 7)
            List allSubjectAltNames = getSubjectAltNames(cert, 7);
            int size = allSubjectAltNames.size();
            for (int i = 0; i < size; i++) {
                if (host.equalsIgnoreCase((String) allSubjectAltNames.get(i))) {
                    return true;
                }
            }
        } else {
            // Lowercased with a fixed locale so that case folding does not depend on the device
            // language.
            String lowerCase = host.toLowerCase(Locale.US);
            // DNS name entries (type 2)
            Iterator<String> it = getSubjectAltNames(cert, 2).iterator();
            while (it.hasNext()) {
                if (verifyDNSName(lowerCase, it.next())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Collects the string values of the subject alternative names whose type code equals i. A
     * parse error or a certificate with no such extension yields an empty list rather than an
     * exception.
     */
    public static List<String> getSubjectAltNames(X509Certificate cert, int i) {
        Collection<List<?>> subjectAlternativeNames;
        ArrayList arrayList = new ArrayList();
        try {
            subjectAlternativeNames = cert.getSubjectAlternativeNames();
        } catch (CertificateParsingException unused) {
            return Collections.emptyList();
        }
        if (subjectAlternativeNames == null) {
            return Collections.emptyList();
        }
        for (List<?> list : subjectAlternativeNames) {
            if (list != null && list.size() >= 2) {
                // Each entry is a list whose first element is the Integer type code and whose
                // second element is its value. Entries shorter than two elements are skipped.
                Integer num = (Integer) list.get(0);
                if (num != null && num.intValue() == i) {
                    String str = (String) list.get(1);
                    if (str != null) {
                        arrayList.add(str);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * IP address entries come first in the result, followed by the DNS entries.
     */
    public static ArrayList getAllSubjectAltNames(X509Certificate x509Certificate) {
        List subjectAltNames = getSubjectAltNames(x509Certificate, 7);
        List subjectAltNames2 = getSubjectAltNames(x509Certificate, 2);
        ArrayList arrayList = new ArrayList(subjectAltNames2.size() + subjectAltNames.size());
        arrayList.addAll(subjectAltNames);
        arrayList.addAll(subjectAltNames2);
        return arrayList;
    }

    @Override // javax.net.ssl.HostnameVerifier
    public final boolean verify(String str, SSLSession sSLSession) {
        try {
            // Only the first peer certificate, the server's own, is checked. An unverified peer
            // throws an SSLException subclass and is rejected.
            return verifyHostname(str, (X509Certificate) sSLSession.getPeerCertificates()[0]);
        } catch (SSLException unused) {
            return false;
        }
    }

    /**
     * Both names get a trailing dot so that an absolute form such as "a.com." matches the relative
     * form "a.com".
     */
    private static boolean verifyDNSName(String str, String str2) {
        // Empty names, a leading dot, or a trailing empty label all reject the match.
        if (str != null && str.length() != 0 && !str.startsWith(".") && !str.endsWith("..") && str2 != null && str2.length() != 0 && !str2.startsWith(".") && !str2.endsWith("..")) {
            if (!str.endsWith(".")) {
                str = str + '.';
            }
            if (!str2.endsWith(".")) {
                str2 = str2 + '.';
            }
            String lowerCase = str2.toLowerCase(Locale.US);
            if (!lowerCase.contains("*")) {
                return str.equals(lowerCase);
            }
            // Only a single leading "*." wildcard matching one label is accepted
            if (lowerCase.startsWith("*.") && lowerCase.indexOf('*', 1) == -1 && str.length() >= lowerCase.length() && !"*.".equals(lowerCase)) {
                String substring = lowerCase.substring(1);
                if (str.endsWith(substring)) {
                    int length = str.length() - substring.length();
                    // Character 46 is '.'. Example: "a.example.com." against "*.example.com."
                    // leaves the prefix "a", which contains no dot, so it matches.
                    // "b.a.example.com." leaves "b.a", which does, so it fails.
                    if (length <= 0 || str.lastIndexOf(46, length - 1) == -1) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
