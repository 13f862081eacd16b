/*
 * Hands out increasing send-funnel keys. Their upper bits carry a login timestamp and their low 31
 * bits count sends. Counter ranges are reserved in SharedPreferences in blocks of 50, so keys keep
 * rising across restarts. It returns -1 when the feature is disabled and a random int when the
 * account, app id or context is missing.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

public final class FunnelKeyGenerator {
    public final int serverTimestamp;
    public final AppConfigAccessor account;
    public final Context context;
    public long sendFunnelKey;
    public long maxFunnelKey;

    public final long nextFunnelKey() {
        if (!SendMsgFunnelHelper.enabled) {
            return -1L;
        }
        if (this.account != null && this.account.getAppId() != 0 && this.context != null) {
            // A key at or below Integer.MAX_VALUE, such as the initial 0 or a random fallback,
            // means no timestamped key has been set up yet.
            if (this.sendFunnelKey <= Integer.MAX_VALUE) {
                // first key of this session: reload the persisted maximum
                SeqPrefs prefs = SeqPrefs.getInstance(this.context, this.account.getAppId(), (byte) 60);
                long savedKey = prefs.getPrefs().getLong(prefs.keyName, 0L);
                YYLog.debug("imsdk-message", "SharePrefManager#getMaxSendFunnelKey. maxFunnelKey=" + savedKey);
                this.maxFunnelKey = savedKey;
                // Timestamp part of the saved key: the bits above the 31-bit counter.
                long lastLoginTs = savedKey >> 31 & 4294967295L;
                YYLog.debug("SendMsgFunnelStatKeyInService", "lastLoginTs is " + lastLoginTs + " old mMaxFunnelKey is " + this.maxFunnelKey);
                // A newer server timestamp starts a fresh range: serverTimestamp 1000 with saved
                // key 0 sets max to 1000 << 31 and the first key to that plus 1.
                if (lastLoginTs < this.serverTimestamp) {
                    this.maxFunnelKey = (this.serverTimestamp & 4294967295L) << 31;
                }
                this.sendFunnelKey = this.maxFunnelKey + 1;
                YYLog.debug("SendMsgFunnelStatKeyInService", "serverTimestamp is " + this.serverTimestamp + " new mMaxFunnelKey is " + this.maxFunnelKey);
            } else {
                this.sendFunnelKey++;
            }
            // Once the counter reaches the persisted maximum, 50 more are reserved and committed.
            // Example: counter 1 against a max counter of 0 raises max to 50, so counters 2 to 49
            // need no write.
            while ((this.sendFunnelKey & 2147483647L) >= (this.maxFunnelKey & 2147483647L)) {
                YYLog.debug("SendMsgFunnelStatKeyInService", "begin save key, and mMaxFunnelKey is " + this.maxFunnelKey + " and sendMsgFunnelKeyInService is " + this.sendFunnelKey);
                this.maxFunnelKey += 50;
                SeqPrefs prefs = SeqPrefs.getInstance(this.context, this.account.getAppId(), (byte) 60);
                long maxKey = this.maxFunnelKey;
                YYLog.debug("imsdk-message", "SharePrefManager#saveMaxSendFunnelKey. maxFunnelKey=" + maxKey);
                SharedPreferences.Editor editor = prefs.getPrefs().edit();
                editor.putLong(prefs.keyName, maxKey);
                editor.commit();
            }
            return this.sendFunnelKey;
        }
        // nextInt bounds the fallback to the range 0 through 2147483645.
        this.sendFunnelKey = new Random().nextInt(2147483646);
        YYLog.debug("SendMsgFunnelStatKeyInService", "use random number is " + this.sendFunnelKey);
        return this.sendFunnelKey;
    }

    public FunnelKeyGenerator(Context context, AppConfigAccessor account, int serverTimestamp) {
        this.context = context;
        this.account = account;
        this.serverTimestamp = serverTimestamp;
    }

}
