/*
 * Runnable that loads the stored gatekeepers and, only when some exist, applies them for
 * applicationId, saves them under gateKeepersKey and stamps the fetch time.
 */
package sg.cymeza.voicechat

import android.content.Context

class GateKeeperFetchTask(val context: Context, val applicationId: String, val gateKeepersKey: String) :
    Runnable {
    override fun run() {
        var gateKeepers = GateKeeperStore.loadGateKeepers()
        if (gateKeepers.length() != 0) {
            GateKeeperStore.applyGateKeepers(gateKeepers, applicationId)
            var prefs = MMKVFactory.getPrefs("com.facebook.internal.preferences.APP_GATEKEEPERS")
            prefs.edit().putString(gateKeepersKey, gateKeepers.toString()).apply()
            GateKeeperStore.lastFetchTime = System.currentTimeMillis()
        }
        // Completion is signalled and the fetching flag reset on every run, even when nothing was
        // loaded.
        GateKeeperStore.onFetchComplete()
        GateKeeperStore.fetching.set(false)
    }

}
