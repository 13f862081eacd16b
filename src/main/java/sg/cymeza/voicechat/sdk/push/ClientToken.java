/*
 * Represents one push token (type, value, update time in seconds, region) and its persistence as
 * JSON. fromJson parses stored JSON and returns only tokens that pass checkTokenInvalid, and save
 * runs the same check before writing JSON under "save_token_" plus the type. getClientTokens loads
 * every type in CLIENT_TOKEN_TYPE from TokenStorage. The three-argument constructor keeps the
 * stored update time when the token value is unchanged and otherwise stamps the current time.
 * writeToParcel and the Parcel constructor use the same field order.
 */
package sg.cymeza.voicechat.sdk.push;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import sg.cymeza.voicechat.InvalidTokenSet;
import sg.cymeza.voicechat.LogHelper2;
import sg.cymeza.voicechat.MMKVFactory;
import sg.cymeza.voicechat.PushConfig;
import sg.cymeza.voicechat.PushManager2;
import sg.cymeza.voicechat.TokenStorage;
import sg.cymeza.voicechat.YYLog;
import sg.cymeza.voicechat.sdk.push.token.TokenAttr;

public class ClientToken implements Parcelable {

    private static final String EXTRA_TOKEN_VALUE = "tokenValue";
    private static final String EXTRA_TOKEN_TYPE = "tokenType";
    private static final String EXTRA_TOKEN_UPDATE_TIME = "tokenUpdateTime";
    private static final String EXTRA_TOKEN_REGION = "tokenRegion";

    /**
     * The only token types checkTokenInvalid accepts, and the types getClientTokens looks up in
     * storage.
     */
    private static final int[] CLIENT_TOKEN_TYPE = {1, 2, 3, 31, 32, 36};
    private final int mTokenType;
    private final String mToken;
    private final long mUpdateTime;
    /**
     * Each constructor except the Parcel one replaces a null region with "", which equals relies
     * on when it calls mTokenRegion.equals.
     */
    private String mTokenRegion = "";

    public ClientToken(int tokenType, String token, long updateTime, String tokenRegion) {
        mTokenType = tokenType;
        mToken = token;
        mUpdateTime = updateTime;
        mTokenRegion = tokenRegion != null ? tokenRegion : "";
    }

    /**
     * Takes a fresh token value and chooses its update time by comparing it with what TokenStorage
     * holds for the same type; a null token becomes "".
     */
    public ClientToken(int tokenType, String token, String tokenRegion) {
        mTokenType = tokenType;
        mToken = token != null ? token : "";
        mTokenRegion = tokenRegion != null ? tokenRegion : "";
        // fromJson returns null for missing, unparsable or invalid stored data, so all of those
        // cases count as no saved token here.
        ClientToken saved = fromJson(TokenStorage.getTokenJson(tokenType));
        String message;
        if (saved != null) {
            String oldToken = saved.mToken;
            if (!TextUtils.isEmpty(oldToken) && TextUtils.equals(mToken, oldToken)) {
                YYLog.debug("hamo-push", "token the same.");
                // Keeping the stored time means re-registering an identical non-empty token does
                // not register as an update; on each path the final field is assigned exactly
                // once.
                mUpdateTime = saved.mUpdateTime;
                return;
            }
            message = "token update, tokenType=" + tokenType + ", old="
                    + oldToken + ", new=" + mToken;
        } else {
            message = "token new, tokenType=" + tokenType;
        }
        YYLog.info("hamo-push", message);
        // The time is in seconds, the same unit toJsonString stores and checkTokenInvalid tests
        // against zero.
        mUpdateTime = System.currentTimeMillis() / 1000;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side alone
     * misreads the parcel.
     */
    public ClientToken(Parcel in) {
        mTokenType = in.readInt();
        mToken = in.readString();
        mUpdateTime = in.readLong();
        mTokenRegion = in.readString();
    }

    public static final Creator<ClientToken> CREATOR = new Creator<ClientToken>() {
        @Override
        public ClientToken createFromParcel(Parcel in) {
            return new ClientToken(in);
        }

        @Override
        public ClientToken[] newArray(int size) {
            return new ClientToken[size];
        }
    };

    /**
     * Returns true, and logs an error, when the token is empty, the update time is not positive, a
     * type-1 token is listed in InvalidTokenSet.tokens, or the type is not in CLIENT_TOKEN_TYPE.
     * For example, type 31 with a value and time 100 passes, but type 4 with the same data fails
     * because 4 is not listed.
     */
    private boolean checkTokenInvalid() {
        boolean isInvalid = false;
        if (TextUtils.isEmpty(mToken) || mUpdateTime <= 0) {
            isInvalid = true;
        } else {
            if (mTokenType == 1) {
                if (InvalidTokenSet.tokens.contains(mToken)) {
                    isInvalid = true;
                }
            }
            if (!isInvalid) {
                isInvalid = true;
                for (int t : CLIENT_TOKEN_TYPE) {
                    if (t == mTokenType) {
                        isInvalid = false;
                        break;
                    }
                }
            }
        }
        if (isInvalid) {
            String error = "token invalid =" + this;
            YYLog.error("hamo-push", error);
        }
        return isInvalid;
    }

    /**
     * Returns null for empty input, for JSON errors (getLong, getInt and getString throw on
     * missing keys), for a non-positive update time, or for a token that fails checkTokenInvalid.
     * The region is optional and defaults to "". The four-argument constructor is used so the
     * stored time is kept rather than re-stamped.
     */
    public static ClientToken fromJson(final String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            JSONObject j = new JSONObject(str);
            long updateTime = j.getLong(EXTRA_TOKEN_UPDATE_TIME);
            if (updateTime > 0) {
                int type = j.getInt(EXTRA_TOKEN_TYPE);
                String token = j.getString(EXTRA_TOKEN_VALUE);
                String region = j.optString(EXTRA_TOKEN_REGION, "");
                ClientToken ret = new ClientToken(type, token, updateTime, region);
                if (!ret.checkTokenInvalid()) {
                    return ret;
                }
            }
        } catch (JSONException e) {
            LogHelper2.logWithPrefix("json to client token error. jsonString=", str, "hamo-push");
        }

        return null;
    }

    /**
     * Maps each TokenAttr type to a client token type while keeping its token and uptime, and
     * returns null, not an empty list, for a null or empty collection. For example, 8 maps to 3, 6
     * and 22 map to 1, 37 maps to 36, and 33 maps to 31.
     */
    public static List<ClientToken> fromTokenAttrToClientToken(Collection<TokenAttr> collection) {
        if (collection == null || collection.size() == 0) {
            return null;
        }
        List<ClientToken> clientTokens = new ArrayList<>(collection.size());
        for (TokenAttr tokenAttr : collection) {
            int tokenType = 1;
            switch (tokenAttr.getTokenType()) {
                case 1:
                    tokenType = 1;
                    break;
                case 2:
                    tokenType = 2;
                    break;
                case 3:
                case 8:
                    tokenType = 3;
                    break;
                case 4:
                case 6:
                    tokenType = 1;
                    break;
                case 7:
                    tokenType = 2;
                    break;
                case 23:
                case 22:
                    tokenType = 1;
                    break;
                case 36:
                case 37:
                    tokenType = 36;
                    break;
                default:
                    switch (tokenAttr.getTokenType()) {
                        case 31:
                        case 33:
                            tokenType = 31;
                            break;
                        case 32:
                        case 34:
                            tokenType = 32;
                            break;
                        case 24:
                            tokenType = 3;
                            break;
                        default:
                            // reverse lookup in the configured type table, -1 when absent
                            tokenType = -1;
                            // Looks for a sessionCache entry whose value equals the attr's type
                            // and uses that entry's key, so an entry 40 -> 50 turns type 50 into
                            // 40. With several matches, the first one in iteration order wins;
                            // with none, the type stays -1.
                            ConcurrentHashMap<Integer, Integer> sessionCache = PushConfig.sessionCache;
                            if (sessionCache != null && sessionCache.containsValue(tokenAttr.getTokenType())) {
                                for (Map.Entry<Integer, Integer> entry : sessionCache.entrySet()) {
                                    if (entry != null && entry.getValue() == tokenAttr.getTokenType()) {
                                        tokenType = entry.getKey();
                                        break;
                                    }
                                }
                            }
                    }
                    break;
            }
            // The region is always "" here, and this constructor does not consult TokenStorage, so
            // uptime is used as given. No validity check runs here, so a -1 type is still added.
            clientTokens.add(new ClientToken(tokenType, tokenAttr.getToken(), tokenAttr.getUptime(), ""));
        }
        return clientTokens;
    }

    /**
     * Keys each token fromJson accepts by its type; the returned map may be empty but is never
     * null.
     */
    public static Map<Integer, ClientToken> getClientTokens() {
        final Map<Integer, ClientToken> clientTokens = new HashMap<>();
        for (int type : CLIENT_TOKEN_TYPE) {
            ClientToken ct = fromJson(TokenStorage.getTokenJson(type));
            if (ct != null) {
                clientTokens.put(type, ct);
            }
        }
        return clientTokens;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ClientToken)) {
            return false;
        }
        ClientToken token = (ClientToken) obj;
        // All four fields must match, so the same token value with a different update time or
        // region is not equal; hashCode mixes the same four fields.
        return mTokenType == token.mTokenType &&
                TextUtils.equals(mToken, token.mToken) &&
                mUpdateTime == token.mUpdateTime &&
                mTokenRegion.equals(token.mTokenRegion);
    }

    @Override
    public int hashCode() {
        int result = mTokenType;
        result = 31 * result + (mToken != null ? mToken.hashCode() : 0);
        result = 31 * result + (int) (mUpdateTime ^ (mUpdateTime >>> 32));
        result = 31 * result + (mTokenRegion != null ? mTokenRegion.hashCode() : 0);
        return result;
    }

    /**
     * Does nothing for an invalid token. Otherwise it writes the JSON through apply, which
     * finishes asynchronously, and it logs even when toJsonString returned null.
     */
    public void save() {
        if (checkTokenInvalid()) {
            return;
        }

        final String key = "save_token_" + mTokenType;
        String json = toJsonString();
        if (!TextUtils.isEmpty(json)) {
            Context c = PushManager2.appContext;
            MMKVFactory.getPreferences("hamosdk_push_v2")
                    .edit()
                    .putString(key, json)
                    .apply();
        }

        Log.i("hamo-push", "save client token. token=" + this);
    }

    /**
     * Writes the same four keys that fromJson reads back, and returns null if JSONObject rejects a
     * value.
     */
    public String toJsonString() {
        try {
            JSONObject tokenJson = new JSONObject();
            tokenJson.put(EXTRA_TOKEN_TYPE, mTokenType);
            tokenJson.put(EXTRA_TOKEN_VALUE, mToken);
            tokenJson.put(EXTRA_TOKEN_UPDATE_TIME, mUpdateTime);
            tokenJson.put(EXTRA_TOKEN_REGION, mTokenRegion);
            return tokenJson.toString();
        } catch (JSONException e) {
            YYLog.error("hamo-push", "client token to json error. token=" + this);
        }
        return null;
    }

    @Override
    public String toString() {
        return "type:" + mTokenType + ", update:" + mUpdateTime + ", token:" + mToken + ", region:" + mTokenRegion;
    }

    public String token() {
        return mToken;
    }

    public String tokenRegion() {
        return mTokenRegion;
    }

    public int tokenType() {
        return mTokenType;
    }

    public long updateTime() {
        return mUpdateTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor.
        dest.writeInt(mTokenType);
        dest.writeString(mToken);
        dest.writeLong(mUpdateTime);
        dest.writeString(mTokenRegion);
    }
}
