/*
 * Obtains the preferences store registered under a fixed name from MMKVFactory at construction and
 * exposes it through prefs.
 */
package sg.cymeza.voicechat

import android.content.SharedPreferences
import com.facebook.FacebookSdk

class AccessTokenStore2 {
    val prefs: SharedPreferences

    init {
        FacebookSdk.getApplicationContext()
        val instance = MMKVFactory.getPrefs("com.facebook.AccessTokenManager.SharedPreferences")
        prefs = instance
    }
}
