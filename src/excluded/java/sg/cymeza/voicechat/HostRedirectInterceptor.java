/*
 * Rewrites outgoing OkHttp requests to alternate hosts. It acts only when the shared SDK config,
 * its redirect config and a static rule map are all present. Each non-http URL has its scheme
 * stripped and is compared against the rule keys as prefixes. On a matching rule with a usable
 * pair, the URL's host is replaced by the pair's first string and a Host header is set to its
 * second. Every other request is passed on unchanged.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;
import android.util.Pair;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.internal.http.RealInterceptorChain;

public final class HostRedirectInterceptor implements okhttp3.Interceptor {
    @Override
    public final okhttp3.Response intercept(okhttp3.Interceptor.Chain realInterceptorChain) throws java.io.IOException {
        okhttp3.Request request = realInterceptorChain.request();
        SdkContext sdkContext = SingletonHolder.config;
        // Rules are copied into this local map before iterating over them.
        ConcurrentHashMap concurrentHashMap = new ConcurrentHashMap();
        RequestUrl httpUrl = request.url;
        if (httpUrl != null && !(sdkContext == null || sdkContext.redirectConfig == null)) {
            ConcurrentHashMap concurrentHashMap2 = ProviderSupplier2.cache;
            String str = httpUrl.fullUrl;
            // Plain http URLs are never redirected; only https or scheme-less URLs reach the rule
            // lookup.
            if (str.startsWith("http://") || concurrentHashMap2 == null) {
                return realInterceptorChain.proceed(request);
            }
            concurrentHashMap.putAll(concurrentHashMap2);
            String path;
            if (str.startsWith("http://")) {
                path = str.substring(7);
            } else if (str.startsWith("https://")) {
                path = str.substring(8);
            } else {
                path = str;
            }
            // ConcurrentHashMap iteration order is unspecified, so when several keys are prefixes
            // of the same path, it is not defined which rule applies.
            for (Map.Entry entry : (Set<Map.Entry>) concurrentHashMap.entrySet()) {
                if (!TextUtils.isEmpty((CharSequence) entry.getKey()) && path.startsWith((String) entry.getKey())) {
                    Pair pair = (Pair) entry.getValue();
                    // A null pair skips to the next rule. A pair with an empty first or second
                    // string ends the search and sends the original request.
                    if (pair != null) {
                        if (!TextUtils.isEmpty((CharSequence) pair.first) && !TextUtils.isEmpty((CharSequence) pair.second)) {
                            String replaceFirst = str.replaceFirst(httpUrl.host, (String) pair.first);
                            okhttp3.Request.Builder builder = request.newBuilder().url(replaceFirst);
                            builder.header("Host", (String) pair.second);
                            okhttp3.Request redirected = builder.build();
                            String str2 = (String) pair.second;
                            SdkContext sdkContext2 = SingletonHolder.config;
                            // The debug lines are written only when the stat provider holds a
                            // non-null value.
                            if (!(sdkContext2 == null || sdkContext2.statProvider == null || ((BlastGiftHelper) sdkContext2.statProvider.value) == null)) {
                                LogFacade.debug("HttpServiceCallbackImpl", StringBuilderUtils2.concat("overwallsdk:newUrl :", replaceFirst, "\noriginUrl :", str, "\nheaderHost :").append(str2).toString());
                                LogFacade.debug("HttpServiceCallbackImpl", StringConcatHelper.concat(new StringBuilder("NetChanStatManager:newUrl :").append(replaceFirst), "\noriginUrl :", str, "\nheaderHost :", str2));
                            }
                            return realInterceptorChain.proceed(redirected);
                        }
                        return realInterceptorChain.proceed(request);
                    }
                }
            }
            return realInterceptorChain.proceed(request);
        }
        return realInterceptorChain.proceed(request);
    }
}
