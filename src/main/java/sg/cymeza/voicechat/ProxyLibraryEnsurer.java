/*
 * Loads the proxy's native libraries when the class initializes. It then passes
 * Proxy.setExternalClient a ProxyClientFactory and a WssHelper built on one HttpClient.
 * nativeLoaded reports whether every library loaded; a failure while building or installing the
 * client is only logged and leaves it true. buildClientConfig builds the client with a TLS socket
 * factory backed by the platform's default X509 trust manager, or with builder defaults when TLS
 * setup fails.
 */
package sg.cymeza.voicechat;

import android.util.Log;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import sg.cymeza.voicechat.proxy.Proxy;

public final class ProxyLibraryEnsurer {
    public static boolean nativeLoaded;

    static {
        // Starts true and is cleared only when a library fails to load.
        nativeLoaded = true;
        Log.i("ProxyLibraryEnsurer", "start load proxy so");
        // Loaded in this order; the loop stops at the first failure, so later libraries are never
        // attempted.
        String[] libraries = {"c++_shared", "openssl", "proxy"};
        try {
            int i = 0;
            do {
                String library = libraries[i];
                ClientInfoHelper2.loadNativeLibrary(library);
                Log.i("ProxyLibraryEnsurer", "load " + library + " done");
                i++;
            } while (i < 3);
            // Client setup runs only after all three libraries have loaded. Its errors, including
            // the IllegalStateException from buildClientConfig, are caught here without touching
            // nativeLoaded.
            try {
                HttpClient client = buildClientConfig();
                Proxy.setExternalClient(new ProxyClientFactory(client), new WssHelper(client));
            } catch (Throwable e) {
                Log.e("ProxyLibraryEnsurer", "set wss helper fail", e);
            }
        } catch (Throwable e) {
            Log.e("ProxyLibraryEnsurer", "Failed to load proxy native library", e);
            nativeLoaded = false;
        }
    }

    public static HttpClient buildClientConfig() {
        HttpClient httpClient;
        SSLSocketFactory sslSocketFactory;
        X509TrustManager trustManager = null;
        try {
            trustManager = defaultTrustManager();
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Default trust managers validate the server's certificate chain.
            sslContext.init(null, trustManager != null ? new TrustManager[]{trustManager} : null, new SecureRandom());
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            // Any failure in this block, including one in defaultTrustManager, leads to a client
            // built without a custom socket factory.
            Log.e("ProxyLibraryEnsurer", "sslSocketFactory fail", e);
            sslSocketFactory = null;
        }
        if (sslSocketFactory != null) {
            HttpClient.Builder builder = new HttpClient.Builder();
            builder.sslSocketFactory = sslSocketFactory;
            // OkHttp builds the certificate chain cleaner from the trust manager; without one this
            // throws rather than returning a client.
            if (trustManager != null) {
                builder.trustManager = trustManager;
                httpClient = new HttpClient(builder);
            } else {
                throw new IllegalStateException("Unable to extract the trust manager, sslSocketFactory is "
                        + String.valueOf(sslSocketFactory.getClass()));
            }
        } else {
            // TLS setup failed, so the client gets the builder's defaults only.
            HttpClient.Builder builder2 = new HttpClient.Builder();
            httpClient = new HttpClient(builder2);
        }
        return httpClient;
    }

    /** The platform's default X509 trust manager, or null when it has none. */
    private static X509TrustManager defaultTrustManager() throws Exception {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        // Returns the first X509 manager the factory offers.
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        return null;
    }
}
