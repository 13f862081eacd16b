package sg.cymeza.voicechat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Follows the service process's exchange-key load: loading is true between its begin and end broadcasts. */
class ExchangeKeyReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            ACTION_LOAD_BEGIN -> loading = true
            ACTION_LOAD_END -> loading = false
            else -> return
        }
        LogFacade.info("ExchangeKeyReceiver", "exchange key loading=$loading")
    }

    companion object {
        const val ACTION_LOAD_BEGIN = "sg.cymeza.voicechat.ACTION_EXCHANGEKEY_LOAD_BEGIN"
        const val ACTION_LOAD_END = "sg.cymeza.voicechat.ACTION_EXCHANGEKEY_LOAD_END"

        @Volatile
        @JvmStatic
        var loading: Boolean = false
    }
}
