package sg.cymeza.voicechat;

import android.util.Base64;

import org.json.JSONObject;

/**
 * An App Check token with its lifetime: how long it is valid and when it was received.
 */
public final class DefaultCheckToken extends CheckToken {
    public final String token;
    public final long expiresInMillis;
    public final long receivedAtMillis;

    public DefaultCheckToken(String token, long expiresInMillis, long receivedAtMillis) {
        this.token = Preconditions.checkNotEmpty(token);
        this.expiresInMillis = expiresInMillis;
        this.receivedAtMillis = receivedAtMillis;
    }

    /**
     * Rebuilds a token from its string, a JWT whose claims carry "iat" and "exp" in seconds; it
     * counts as received now.
     */
    public static DefaultCheckToken fromToken(String token) {
        Preconditions.checkNotNull(token);
        String[] parts = token.split("\\.");
        long issuedAt = 0L;
        long expires = 0L;
        if (parts.length == 3) {
            try {
                JSONObject claims = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), "UTF-8"));
                issuedAt = claims.optLong("iat");
                expires = claims.optLong("exp");
            } catch (Exception e) {
                AppLog.error("DefaultCheckToken", "unreadable token claims: " + e);
            }
        }
        return new DefaultCheckToken(token, (expires - issuedAt) * 1000L, System.currentTimeMillis());
    }

    @Override
    public String getToken() {
        return token;
    }
}
