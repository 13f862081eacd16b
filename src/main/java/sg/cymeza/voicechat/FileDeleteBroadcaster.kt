/*
 * When the scanner reports a deletion, sends a broadcast with action server_state_delete_file
 * through the given context.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.content.Intent

class FileDeleteBroadcaster(val context: Context) : ScannerOwner.Callback {
    override fun onDelete() {
        val ip = HTTPDManager.lastSharedText
        val intent = Intent()
        intent.action = "server_state_delete_file"
        context.sendBroadcast(intent)
    }
}
