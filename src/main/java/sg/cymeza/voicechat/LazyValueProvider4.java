/*
 * Supplies one of two lazily computed values, chosen by kind. Kind 0 builds an HTTP client with
 * two-second read and connect timeouts and with the builder's SSL socket factory and trust manager
 * cleared. Any other kind returns "1" or "0" from a stored platform-environment flag.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

public final class LazyValueProvider4 implements Function0 {
    public final int kind;

    public LazyValueProvider4(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                HttpClient base = HttpUtil.createBaseClient();
                HttpClient.Builder builder = new HttpClient.Builder(base);
                TimeUnit tu = TimeUnit.SECONDS;
                builder.readTimeout(2L, tu);
                builder.connectTimeout(2L, tu);
                builder.sslSocketFactory = null;
                builder.trustManager = null;

                return new HttpClient(builder);
            }
            default: {
                Context ctx = AppContextHolder.context;
                // TextUtils.equals("0", "1") is false, so the flag defaults to false; a false flag
                // yields "1" and a true flag yields "0".
                String envVal = !SharePrefManager.getUserBoolean(
                        "setting_platform_env",
                        TextUtils.equals("0", "1")) ? "1" : "0";
                return envVal;
            }
        }
    }
}
