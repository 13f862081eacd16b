/*
 * Keeps a per-user HTTPS cookie token fresh by requesting it over the session and caching the
 * reply in TokenCache. fetchToken sends the request and captures the current uid. Its callback
 * stores the new token in the shared cache and reports a TokenResult code to the caller. When the
 * listened connection reports state 2, onStateChanged reloads the cached token and starts a fetch
 * only if isValid rejects it. isValid is the single rule for usable tokens: non-empty cookie, not
 * expired, and owned by the current uid.
 */
package com.yy.sdk.http.token;

import android.text.TextUtils;

import com.yy.sdk.http.proto.PCS_GetHttpsCookieReq;
import com.yy.sdk.http.proto.PCS_GetHttpsCookieRes;

import java.util.Date;

import sg.cymeza.voicechat.AudioListener;
import sg.cymeza.voicechat.ResultWaiter;
import sg.cymeza.voicechat.TokenResult;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.ServiceGlobals;
import sg.cymeza.voicechat.SessionManager2;
import sg.cymeza.voicechat.TaggedMarker;
import sg.cymeza.voicechat.UserInfoHelper;
import sg.cymeza.voicechat.svcapi.RequestCallback;

public final class HttpTokenManager implements TaggedMarker, AudioListener {
    /**
     * Declared before the static block, so INSTANCE is already non-null when that block registers
     * it as a listener.
     */
    public static final HttpTokenManager INSTANCE = new HttpTokenManager();
    public static final TokenCache cache;

    @Override
    public final void onData(int uri, byte[] payload) {

    }

    /**
     * Example: a token saved for uid 5 is rejected once the current uid becomes 7 or 0, even if it
     * has not expired. expireAt is compared in epoch milliseconds.
     */
    public static boolean isValid(TokenCache.CookieToken token) {
        long now = new Date().getTime();
        return token != null && !TextUtils.isEmpty(token.cookie) && now < token.expireAt && UserInfoHelper.safeUserInfo.getUidOrZero() == token.uid;
    }

    /**
     * callback may be null, as onStateChanged passes it. Each outcome has its own code: 0 for a
     * non-empty cookie, 1102 for an empty one, 1100 on timeout, and 1101 when the request could
     * not be sent.
     */
    public final void fetchToken(final ResultWaiter.ResultCallback<TokenResult, java.io.IOException> callback) {
        PCS_GetHttpsCookieReq req = new PCS_GetHttpsCookieReq();
        LogFacade.debug("HttpTokenManager", "fetch token req:" + req);
        // The uid is taken when the request is sent, so the cached token belongs to the user who
        // asked, even if the user changes before the reply arrives.
        final long uid = UserInfoHelper.safeUserInfo.getUidOrZero();
        boolean ret = SessionManager2.getInstance().sendRequestDefault(req, new RequestCallback<PCS_GetHttpsCookieRes>() {
            @Override
            public void onResponse(PCS_GetHttpsCookieRes res) {
                LogFacade.debug("HttpTokenManager", "fetch token res:" + res.toString());
                String cookies = res.cookies;
                // during is in seconds. For example, during 3600 gives an expireAt of now +
                // 3,600,000 ms.
                long expireAt = res.during * 1000L + new Date().getTime();
                TokenCache.CookieToken token = new TokenCache.CookieToken(expireAt, cookies, uid);
                // The cookie is cached even when it is empty. isValid then rejects it, so the next
                // state-2 event fetches again.
                HttpTokenManager.cache.onNewToken(token);
                if (callback != null) {
                    TokenResult result;
                    if (TextUtils.isEmpty(res.cookies)) {
                        result = new TokenResult(res.cookies, 1102);
                    } else {
                        result = new TokenResult(res.cookies, 0);
                    }

                    callback.onResult(result);
                }

            }

            @Override
            public void onTimeout() {
                LogFacade.debug("HttpTokenManager", "fetch token res timeout");
                if (callback != null) {
                    callback.onResult(new TokenResult("", 1100));
                }
            }
        });
        if (!ret) {
            LogFacade.debug("HttpTokenManager", "fetch token fail");
            if (callback != null) {
                callback.onResult(new TokenResult("", 1101));
            }
        }
    }

    @Override
    public final void onStateChanged(int state) {
        if (state == 2) {
            // loadToken rereads persisted storage, so the check also covers a token saved before
            // the process started.
            if (!isValid(cache.loadToken())) {
                LogFacade.debug("HttpTokenManager", "linkd connect fetch token");
                fetchToken(null);
            }
        }
    }

    static {
        ServiceGlobals.INSTANCE.getLinkdClient().addListener(INSTANCE);
        cache = new TokenCache();
    }
}
