/*
 * Preference storage for the prefs called name, "app_status" by default.
 */
package sg.cymeza.voicechat

open class AppStatusStorage(name: String) : TypeDelegationPrefs({ PrefsProvider.get(name) }, { PrefsProvider.user() }) {
    constructor() : this("app_status")
}
