/*
 * Waits for a Wi-Fi network state broadcast that reports a connected or connecting network, then
 * runs the FileWriteTask.
 */
package sg.cymeza.voicechat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.NetworkInfo

internal class WifiStateReceiver(
    private val onConnected: FileWriteTask
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null && intent.action == "android.net.wifi.STATE_CHANGE") {
            val networkInfo: NetworkInfo? = intent.getParcelableExtra("networkInfo")
            if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
                onConnected.run()
                // Unregisters after the first connection so the task does not run again. This
                // assumes the receiver was registered on AppContextHolder.context, since
                // unregistering a receiver that isn't registered there throws
                // IllegalArgumentException.
                AppContextHolder.context.unregisterReceiver(this)
            }
        }
    }
}
