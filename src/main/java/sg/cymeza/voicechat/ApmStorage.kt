/*
 * Persists the app use time as a Long in the apm_core_storage shared preferences.
 */
package sg.cymeza.voicechat

object ApmStorage {

    var appUseTime: Long by SharedPrefLongDelegate(SharedPrefsFactory.get("apm_core_storage"), "app_use_time")

}
