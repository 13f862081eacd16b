/*
 * Hands out funnel keys for sent messages, packing a server login timestamp into the high 32 bits
 * and a per-login counter into the low 32. Counter space is reserved in blocks of 50, and each new
 * ceiling is committed to SharedPreferences before keys from that block are returned, so a restart
 * resumes above anything already issued. Without a uid, context and positive serverTimestamp it
 * falls back to a random key. One shared instance lives in Holder.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

public final class FunnelKeyGenerator2 {

    /**
     * Zero means unset.
     */
    public int uid;
    /**
     * Last key issued; above Integer.MAX_VALUE means it was seeded from timestamp state, at or
     * below means unset or random.
     */
    public long sendFunnelKey = 0;
    public Context context;
    public int serverTimestamp = 0;
    /**
     * Ceiling of the reserved block; its low 32 bits bound the counter.
     */
    public long maxFunnelKey;

    public final void setUid(int uid) {
        YYLog.debug("SendMsgFunnelStatKeyInUi", "set uid is " + uid);
        // Passing zero keeps the previous uid, so it can't clear an existing one.
        if (uid != 0) {
            this.uid = uid;
        }
    }

    public final long nextFunnelKey() {
        // Returns -1 while SendMsgFunnelStatHelper.enabled is false; no state changes.
        if (!SendMsgFunnelStatHelper.enabled) {
            return -1;
        }
        long localSendMsgFunnelKeyInUi;
        if (uid != 0 && context != null && serverTimestamp > 0) {
            // Fast path after seeding: the timestamp in the high bits puts the key above
            // Integer.MAX_VALUE, so only the counter is bumped.
            if (sendFunnelKey > Integer.MAX_VALUE) {
                sendFunnelKey++;
            } else {
                ImPrefKey prefKey = ImPrefKey.create(context, uid, (byte) 61);
                long max = PrefsProvider.get("app_last_msg_prefs_in_ui_" + (prefKey.userId & 0xffffffffL)).getLong(prefKey.key, 0L);
                YYLog.debug("imsdk-message", "SharePrefManager#getMaxSendFunnelKeyInUi. maxFunnelKey=" + max);
                this.maxFunnelKey = max;
                // The high 32 bits of the stored key hold the last login timestamp, the low 32 bits a counter.
                long lastLoginTimestamp = (max >> 32) & 0xffffffffL;
                YYLog.debug("SendMsgFunnelStatKeyInUi", "lastLoginTs is " + lastLoginTimestamp + " old mMaxFunnelKey is " + this.maxFunnelKey);
                // A newer login restarts the counter under the new timestamp. E.g. stored
                // timestamp 900, serverTimestamp 1000: max becomes 1000<<32 and the key
                // (1000<<32)+1.
                if (lastLoginTimestamp < serverTimestamp) {
                    maxFunnelKey = (serverTimestamp & 0xffffffffL) << 32;
                }
                sendFunnelKey = maxFunnelKey + 1;
                YYLog.debug("SendMsgFunnelStatKeyInUi", "serverTimestamp is " + serverTimestamp + " new mMaxFunnelKey is " + maxFunnelKey);
            }
            while (true) {
                // Compares counters only. Continuing the example: 1 is not below 0, so the ceiling
                // rises to 50 and is committed, then the retry returns (1000<<32)+1; counters up
                // to 49 need no write, 50 raises it to 100.
                if ((sendFunnelKey & 0xffffffffL) < (maxFunnelKey & 0xffffffffL)) {
                    localSendMsgFunnelKeyInUi = sendFunnelKey;
                } else {
                    YYLog.debug("SendMsgFunnelStatKeyInUi", "begin save key, and mMaxFunnelKey is " + maxFunnelKey + " and sendMsgFunnelKeyInUi is " + sendFunnelKey);
                    maxFunnelKey += 50;
                    ImPrefKey saveKey = ImPrefKey.create(context, uid, (byte) 61);
                    long newMax = maxFunnelKey;
                    YYLog.debug("imsdk-message", "SharePrefManager#saveMaxSendFunnelKeyInUi. maxFunnelKey=" + newMax);
                    SharedPreferences.Editor editor = PrefsProvider.get("app_last_msg_prefs_in_ui_" + (saveKey.userId & 0xffffffffL)).edit();
                    editor.putLong(saveKey.key, newMax);
                    // commit() writes synchronously, so the raised ceiling is stored before any
                    // key from the new block is returned.
                    editor.commit();
                    continue;
                }
                break;
            }
        } else {
            // The random key stays at or below Integer.MAX_VALUE, so once uid, context and
            // timestamp are set the next call reseeds from storage rather than incrementing it.
            sendFunnelKey = new Random().nextInt(Integer.MAX_VALUE - 1);
            localSendMsgFunnelKeyInUi = sendFunnelKey;
            YYLog.debug("SendMsgFunnelStatKeyInUi", "use random number is " + sendFunnelKey);
        }
        return localSendMsgFunnelKeyInUi;
    }

    public static final class Holder {
        /**
         * Created when Holder is first accessed, through JVM class initialization.
         */
        public static final FunnelKeyGenerator2 INSTANCE = new FunnelKeyGenerator2();
    }
}
