/*
 * Passes each OkHttp request through unchanged and logs a warning under BH-HamoHttp with the URL
 * and server address when the response is null or its status is not 200. Failures are logged
 * unless their message contains "Canceled", then rethrown as they are.
 */
package sg.cymeza.voicechat;

import okhttp3.internal.connection.RealConnection;
import okhttp3.internal.http.RealInterceptorChain;

public final class LoggingInterceptor implements okhttp3.Interceptor {
    @Override
    public final okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) throws java.io.IOException {
        okhttp3.Request request = chain.request();

        try {
            okhttp3.Response response = chain.proceed(request);
            String serverIP = null;
            // The server address is read from the connection's route when both exist; otherwise it
            // is logged as null.
            if (chain.connection() != null && ((RealConnection) chain.connection()).route() != null) {
                serverIP = ((RealConnection) chain.connection()).route().socketAddress().toString();
            }

            String message;
            if (response == null) {
                message = "url=" + request.url() + ", response=null,serverIP:" + serverIP;
                CoroutineSupport.logWarn("BH-HamoHttp", message);
            } else {
                int code = response.code();
                if (code != 200) {
                    message = "url=" + response.request().url() + ", status code=" + code + ",serverIP:" + serverIP;
                    CoroutineSupport.logWarn("BH-HamoHttp", message);
                }
            }

            return response;
        } catch (Exception error) {
            // A null message counts as empty, so the Canceled check cannot throw.
            String errorMsg = error.getMessage() == null ? "" : error.getMessage();
            if (!errorMsg.contains("Canceled")) {
                CoroutineSupport.logWarn("BH-HamoHttp", "url=" + request.url() + ", error=" + error);
            }

            // sneakyThrow never returns; this throw only satisfies the compiler, and the caught
            // exception propagates unchanged, whether checked or not.
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
