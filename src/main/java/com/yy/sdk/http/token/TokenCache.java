/*
 * Stores a single cookie token in the "https_token" preferences under the key "token". The token
 * is saved as JSON, encrypted, and then Base64-encoded. The latest token is also kept in a
 * volatile field. onNewToken writes it and loadToken reads it back, overwriting the field each
 * time. Both hold the instance lock, so a save and a load cannot interleave.
 */
package com.yy.sdk.http.token;

import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONObject;

import sg.cymeza.voicechat.AppContext2;
import sg.cymeza.voicechat.CoroutineAwaiter;
import sg.cymeza.voicechat.CoroutineSupport;
import sg.cymeza.voicechat.MMKVFactory;

public final class TokenCache {
    public volatile CookieToken token;

    /**
     * Returns null for an empty string, and also when Base64 decoding, decryption or JSON parsing
     * fails. A missing key yields "" or 0. So a stored value without expireAt decodes with
     * expireAt 0, and HttpTokenManager.isValid treats that as expired.
     */
    public static CookieToken decodeToken(String token) {
        if (TextUtils.isEmpty(token)) {
            return null;
        } else {
            try {
                byte[] decode = Base64.decode(token.getBytes(), Base64.DEFAULT);
                byte[] decrypt = CoroutineAwaiter.decrypt(AppContext2.getContext(), decode);
                String dec = new String(decrypt);
                JSONObject data = new JSONObject(dec);
                String cookie = data.optString("cookie");
                long expireAt = data.optLong("expireAt");
                long uid = data.optLong("uid");
                return new CookieToken(expireAt, cookie, uid);
            } catch (Exception e) {
                CoroutineSupport.logWarn("HttpTokenCache", "decode token error:" + e);
                return null;
            }
        }
    }

    // Encrypts the token as JSON and returns it Base64-encoded, or "" on failure.
    private static String encodeToken(CookieToken token) {
        JSONObject data = new JSONObject();
        byte[] encrypted;
        try {
            data.put("cookie", token.cookie);
            data.put("expireAt", token.expireAt);
            data.put("uid", token.uid);
            encrypted = CoroutineAwaiter.encrypt(data.toString().getBytes());
        } catch (Exception e) {
            CoroutineSupport.logWarn("HttpTokenCache", "encode token fail:" + e);
            // The "" result is still persisted by onNewToken, so a later loadToken returns null
            // for it.
            return "";
        }
        return new String(Base64.encode(encrypted, Base64.DEFAULT));
    }

    public final synchronized void onNewToken(CookieToken newToken) {
        token = new CookieToken(newToken.expireAt, newToken.cookie, newToken.uid);
        String encoded = encodeToken(token);
        // The encoded string replaces any earlier value under "token", so only one token is kept
        // across users.
        MMKVFactory.getPrefs("https_token").edit().putString("token", encoded).apply();
        CoroutineSupport.logVerbose("HttpTokenCache", "save token:" + newToken);
    }

    /**
     * Always rereads storage instead of trusting the field, and returns null when nothing is
     * stored or decoding fails.
     */
    public final CookieToken loadToken() {
        synchronized (this) {
            String cookie = MMKVFactory.getPrefs("https_token").getString("token", "");
            token = decodeToken(cookie);
            CoroutineSupport.logVerbose("HttpTokenCache", "load token:" + token);
        }
        return token;
    }
    /**
     * Immutable value with expireAt in epoch milliseconds and the uid it was fetched for.
     */
    public final static class CookieToken {
        public final long expireAt;
        public final String cookie;
        public final long uid;
        public CookieToken(long expireAt, String cookie, long uid) {
            this.cookie = cookie;
            this.expireAt = expireAt;
            this.uid = uid;
        }
        @Override
        public String toString() {
            StringBuilder v0 = new StringBuilder();
            v0.append("cookie");
            v0.append(':');
            // Masks the cookie as "***" so logged tokens never contain its value, while still
            // showing whether it is null.
            v0.append(this.cookie == null ? "null" : "***");
            v0.append(',');
            v0.append(" expireAt");
            v0.append(':');
            v0.append(this.expireAt);
            v0.append(',');
            v0.append(" uid");
            v0.append(':');
            v0.append(this.uid);
            return v0.toString();
        }
    }
}
