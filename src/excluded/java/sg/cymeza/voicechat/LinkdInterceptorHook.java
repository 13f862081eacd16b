/*
 * Okhttp interceptor that, on each call, reads the chain's private interceptor list and splices an
 * HttpLinkdChannelInterceptor in just before the ConnectInterceptor, then lets the request
 * proceed. The list is changed in place, so the later steps of the same chain see the new
 * interceptor.
 */
package sg.cymeza.voicechat;

import java.lang.reflect.Field;
import java.util.List;

import okhttp3.internal.http.RealInterceptorChain;

public final class LinkdInterceptorHook implements okhttp3.Interceptor {
    public final MarkerInterface16 linkdChannel;

    public final boolean enableDebug;

    public LinkdInterceptorHook(MarkerInterface16 linkdChannel, boolean enableDebug) {
        this.linkdChannel = linkdChannel;
        this.enableDebug = enableDebug;
    }

    @Override
    public final okhttp3.Response intercept(okhttp3.Interceptor.Chain chainNullable) throws java.io.IOException {
        int connectIdx;
        List<okhttp3.Interceptor> interceptors;
        try {
            // the chain's interceptor list is private, so it is read by reflection
            Field interceptorField = RealInterceptorChain.class.getDeclaredField("interceptors");
            interceptorField.setAccessible(true);
            interceptors = (List<okhttp3.Interceptor>) interceptorField.get(chainNullable);
        } catch (Exception e) {
            // If the list can't be read, for example when the chain is not a RealInterceptorChain,
            // the request goes on unhooked only while isConfigDisabled is true; otherwise the
            // failure is raised as a RuntimeException.
            if (SingletonHolder.isConfigDisabled()) {
                CoroutineSupport.logWarn("BH-LinkdChannelHookInterceptor", "hook interceptors fail:" + e);
                return chainNullable.proceed(chainNullable.request());
            }
            throw new RuntimeException("hook okhttp interceptors fail! " + e);
        }
        connectIdx = -1;
        boolean needsInserting = true;
        int idx = -1;
        // Finds the index of the last ConnectInterceptor and checks for an existing
        // HttpLinkdChannelInterceptor; an existing one blocks insertion, so a list is hooked only
        // once.
        for (okhttp3.Interceptor interceptor : interceptors) {
            idx++;
            if (interceptor instanceof okhttp3.internal.connection.ConnectInterceptor) {
                connectIdx = idx;
            } else if (interceptor instanceof HttpLinkdChannelInterceptor) {
                needsInserting = false;
            }
        }
        // insert the linkd interceptor once, right before the connect interceptor
        if (needsInserting && connectIdx >= 0) {
            CoroutineSupport.logVerbose("BH-LinkdChannelHookInterceptor", "add linkd interceptor index:" + connectIdx);
            interceptors.add(connectIdx, new HttpLinkdChannelInterceptor(linkdChannel, enableDebug));
        }
        return chainNullable.proceed(chainNullable.request());
    }
}
