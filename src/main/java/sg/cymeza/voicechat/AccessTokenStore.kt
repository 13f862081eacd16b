/*
 * Runs AppContextHolder3.init() before fetching the named preferences, as Kotlin initializers run
 * in declaration order.
 */
package sg.cymeza.voicechat

import android.content.SharedPreferences

internal class AccessTokenStore {

    init {
        AppContextHolder3.init()
    }

    private val preferences: SharedPreferences =
        MMKVFactory.getPrefs("com.facebook.AccessTokenManager.SharedPreferences")

    init {
        Marker()
    }

    class Marker
}
