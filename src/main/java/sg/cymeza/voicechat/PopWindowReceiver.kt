/*
 * Broadcast receiver whose onReceive ignores every intent, so received broadcasts have no effect.
 */
package sg.cymeza.voicechat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class PopWindowReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
    }
}
