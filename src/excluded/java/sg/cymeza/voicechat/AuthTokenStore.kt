/*
 * Makes sure the app context is ready, then exposes a named preferences store obtained from
 * MMKVFactory.
 */
package sg.cymeza.voicechat

import android.content.SharedPreferences

class AuthTokenStore {
    init { AppContextHolder.ensureContext() }
    val prefs: SharedPreferences = MMKVFactory.getPrefs("com.facebook.AuthenticationTokenManager.SharedPreferences")
}
