package com.yy.sdk.http.token;

/** An HTTP login cookie for one uid, valid until expireAt (epoch millis). */
public final class CookieToken {
    public final long expireAt;
    public final String cookie;
    public final long uid;

    public CookieToken(long expireAt, String cookie, long uid) {
        this.expireAt = expireAt;
        this.cookie = cookie;
        this.uid = uid;
    }
}
