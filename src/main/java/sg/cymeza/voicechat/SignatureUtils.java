/*
 * Logs a digest of the app's first signing certificate as colon-separated upper-case hex, using
 * the MessageDigest algorithm named by the caller. logSignature reads the package's signatures and
 * parses the first as an X.509 certificate. It then hashes the certificate's encoded bytes and
 * passes the digest to toColonHex.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public final class SignatureUtils {
    public static final void logSignature(Context context, String str) {
        X509Certificate x509Certificate;
        PackageInfo packageInfo;
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        String str2 = null;
        CertificateFactory certificateFactory = null;
        try {
            // Flag 64 is PackageManager.GET_SIGNATURES. A missing package leaves packageInfo null,
            // and the next line then throws NullPointerException.
            packageInfo = packageManager.getPackageInfo(packageName, 64);
        } catch (PackageManager.NameNotFoundException unused) {
            packageInfo = null;
        }
        byte[] byteArray = packageInfo.signatures[0].toByteArray();
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArray);
        try {
            certificateFactory = CertificateFactory.getInstance("X509");
        } catch (CertificateException unused2) {
        }
        try {
            // A CertificateException here leaves the certificate null, so the digest step below
            // fails and is caught. A null factory would instead throw NullPointerException, which
            // this catch does not handle.
            x509Certificate = (X509Certificate) certificateFactory.generateCertificate(byteArrayInputStream);
        } catch (CertificateException unused3) {
            x509Certificate = null;
        }
        try {
            // An unknown algorithm name or a null certificate ends in this catch with str2 still
            // null, which string concatenation logs as null.
            str2 = toColonHex(MessageDigest.getInstance(str).digest(x509Certificate.getEncoded()));
        } catch (Exception unused4) {
        }
        LogFacade.debug("KeyStoreUtils", "Certificate" + str + ":" + str2);
    }

    /**
     * Integer.toHexString sign-extends negative bytes to eight digits, so only the last two are
     * kept, and a single digit gets a leading zero. For example, -1 gives ffffffff then FF, and 10
     * gives a then 0A, so {10, -1} becomes 0A:FF. An empty array gives an empty string.
     */
    public static String toColonHex(byte[] bArr) {
        StringBuilder sb = new StringBuilder(bArr.length * 2);
        for (int i = 0; i < bArr.length; i++) {
            String hexString = Integer.toHexString(bArr[i]);
            int length = hexString.length();
            if (length == 1) {
                hexString = "0" + hexString;
            } else if (length > 2) {
                hexString = hexString.substring(length - 2, length);
            }
            sb.append(hexString.toUpperCase());
            if (i < bArr.length - 1) {
                sb.append(':');
            }
        }
        return sb.toString();
    }
}
