/*
 * An OkHttp interceptor that passes the request down the chain unchanged. When the INTERNET
 * permission is missing, it turns the resulting SecurityException into an IOException, which
 * OkHttp handles like any other network failure.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.internal.http.RealInterceptorChain;

public final class PermissionAwareInterceptor implements okhttp3.Interceptor {
    
    
    @Override
    public final okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) throws java.io.IOException {
        try {
            try {
                return chain.proceed(chain.request());
            } catch (SecurityException e) {
                String message = e.getMessage();
                // report a missing INTERNET permission as an ordinary network failure
                if (!TextUtils.isEmpty(message) && message.contains("Permission denied (missing INTERNET permission?)")) {
                    throw new IOException(message);
                }
                // Any other SecurityException propagates with its type unchanged.
                throw e;
            }
        } catch (Throwable thrown) {
            // The outer catch also catches the IOException thrown above; sneakyThrow rethrows
            // every throwable as is, so callers see the original type.
            throw sneakyThrow(thrown);
        }
    }
    
    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
