/*
 * Contract for handlers that check and then handle incoming intents.
 */
package sg.cymeza.voicechat

import android.content.Intent

interface IntentHandler {
    fun handleIntent(activity: CompatBaseActivity<*>, intent: Intent): Boolean
    fun canHandle(intent: Intent): Boolean
}
