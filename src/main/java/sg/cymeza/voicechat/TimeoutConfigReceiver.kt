package sg.cymeza.voicechat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Applies the network timeouts another process broadcast: each int extra is one timeout by name. */
class TimeoutConfigReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val extras = intent?.extras ?: return
        val configs = HashMap<String, Int>()
        for (key in extras.keySet()) {
            val value = extras.get(key)
            if (value is Int) {
                configs[key] = value
            }
        }
        LogFacade.info("YYTimeouts", "timeout config update: $configs")
        NetworkTimeouts.setTimeoutConfigs(configs)
    }
}
