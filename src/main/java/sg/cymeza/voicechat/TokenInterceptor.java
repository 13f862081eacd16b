/*
 * OkHttp interceptor that sets a proxy-cookie header and resends the request while the server
 * answers 401. With a tokenProvider set, the first round uses a valid cached cookie, while later
 * rounds or an empty cache block on a shared ResultWaiter for a fresh token and flag the current
 * stat record. A round whose token fetch fails sends nothing. After four rounds it returns the
 * last response, first sending once more if no request has gone out.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import java.io.IOException;

import com.yy.sdk.http.token.TokenCache.CookieToken;
import com.yy.sdk.http.token.HttpTokenManager;

import okhttp3.internal.http.RealInterceptorChain;

public final class TokenInterceptor implements okhttp3.Interceptor {
    public TaggedMarker tokenProvider;
    public TokenResult fallbackToken;
    public ResultWaiter<TokenResult, IOException> tokenCall;
    public TokenResult tokenResponse;

    @Override
    public final okhttp3.Response intercept(okhttp3.Interceptor.Chain realInterceptorChain) throws java.io.IOException {
        okhttp3.Response response = null;
        int i = 0;
        // Built once from the original request; header() replaces any earlier proxy-cookie, so
        // each round's value overwrites the previous one.
        okhttp3.Request.Builder requestBuilder = realInterceptorChain.request().newBuilder();
        while (true) {
            // From the second round on, a fresh token is fetched even when the cache holds a valid
            // one.
            boolean isRetry = i != 0;
            okhttp3.Request request = realInterceptorChain.request();
            TaggedMarker tokenProvider = this.tokenProvider;
            // a failed token request skips sending in this round
            boolean tokenFailed = false;
            if (tokenProvider != null) {
                CookieToken token = HttpTokenManager.cache.loadToken();
                String str = "";
                // A missing or invalid cached token leaves str empty, which forces a fetch.
                if (HttpTokenManager.isValid(token)) {
                    str = token.cookie;
                }

                if (isRetry || TextUtils.isEmpty(str)) {
                    CoroutineSupport.logVerbose("BH-HttpTokenInterceptor", "req token:" + request);
                    // Created once and then reused by later rounds and later requests through this
                    // interceptor, with fallbackToken handed to it.
                    if (this.tokenCall == null) {
                        TokenCallback callback = new TokenCallback();
                        callback.tokenManager = tokenProvider;
                        this.tokenCall = new ResultWaiter<>(callback, this.fallbackToken);
                    }

                    HttpStatManager2 manager = HttpStatManager2.Holder.INSTANCE;
                    HttpStatRecord stat = manager.currentStat();
                    if (stat != null) {
                        CoroutineSupport.logDebug("BH-HttpStatManager", "mark->onUpdateToken url:" + stat.url);
                        stat.isToken = true;
                    }

                    // Blocks the calling thread until the waiter yields a result; a code of 0
                    // counts as success below.
                    this.tokenResponse = this.tokenCall.await();
                    CoroutineSupport.logVerbose("BH-HttpTokenInterceptor", "req token res:" + this.tokenResponse);

                    if (this.tokenResponse.code == 0) {
                        HttpStatRecord stat2 = manager.currentStat();
                        if (stat2 != null) {
                            CoroutineSupport.logDebug("BH-HttpStatManager", "mark->onUpdateTokenResponse url:" + stat2.url);
                            stat2.tokenSuccess = true;
                        }
                    } else {
                        CoroutineSupport.logWarn("BH-HttpTokenInterceptor", "req token fail:" + this.tokenResponse);
                    }

                    TokenResult resp = this.tokenResponse;
                    if (resp.code != 0) {
                        CoroutineSupport.logWarn("BH-HttpTokenInterceptor", "req http token fail:" + this.tokenResponse.code);
                        tokenFailed = true;
                    } else {
                        String cookie = resp.cookie;
                        // A successful result with a null cookie still sends an empty header.
                        if (cookie == null) cookie = "";
                        requestBuilder.header("proxy-cookie", cookie);
                    }
                } else {
                    requestBuilder.header("proxy-cookie", str);
                }
            }

            if (!tokenFailed) {
                // Closes the previous round's response before sending again so its connection is
                // released.
                if (response != null && response.body() != null) {
                    response.close();
                }

                response = realInterceptorChain.proceed(requestBuilder.build());
            }
            i++;
            // Any non-401 response ends the loop at once, including other error codes.
            if (response != null && response.code() != 401) {
                break;
            }
            // Example: if every round gets 401, i becomes 1, 2 and 3 and the loop continues, then
            // at 4 it stops, giving one first attempt plus three retries.
            if (i <= 3) {
                continue;
            }
            // When every round's token fetch failed, nothing was sent, so one last request goes
            // out without a fresh cookie.
            if (response == null) {
                response = realInterceptorChain.proceed(requestBuilder.build());
            }
            break;
        }

        // response cannot be null here, since the final round sends whenever it was null.
        if (response.code() == 401) {
            CoroutineSupport.logWarn("BH-HttpTokenInterceptor", "token invalid, retry 3 times");
        }

        return response;
    }
}
