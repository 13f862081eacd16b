/*
 * OkHttp interceptor that passes each request down the chain. When that throws an IOException
 * whose message lacks "Canceled", it sends the same request once more and returns that response; a
 * second failure propagates.
 */
package sg.cymeza.voicechat;

import android.util.Pair;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class RetryInterceptor3 implements Interceptor {
    @Override
    public final Response intercept(Chain realInterceptorChain) throws IOException {
        try {
            okhttp3.Request httpRequest = realInterceptorChain.request();
            String str = "";
            try {
                // keeps the IOException handler valid when proceed declares no checked exception
                if (false) {
                    throw (IOException) null;
                }
                return realInterceptorChain.proceed(httpRequest);
            } catch (IOException e) {
                if (e.getMessage() != null) {
                    str = e.getMessage();
                }
                // A null message counts as not canceled, so that case is retried too; a
                // cancellation is rethrown without a retry.
                if (!str.contains("Canceled")) {
                    if (httpRequest == null) {
                        throw e;
                    }
                    Pair pair = Pair.create(httpRequest, realInterceptorChain.proceed(httpRequest));
                    if (pair == null) {
                        return null;
                    }
                    return (Response) pair.second;
                }
                throw e;
            }
        } catch (Throwable undeclared) {
            throw sneakyRethrow(undeclared);
        }
    }

    /**
     * Rethrows any Throwable without wrapping it; the generic cast lets the compiler treat it as
     * unchecked.
     */
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
