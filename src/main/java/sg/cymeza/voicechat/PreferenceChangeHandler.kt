/*
 * Handles a preference change in one of two ways, chosen by kind. Kind 0 passes the new Boolean to
 * the BooleanListener3 service, if one is registered. Every other kind re-initializes stats and
 * tells yyService that settings changed.
 */
package sg.cymeza.voicechat

import androidx.preference.Preference

class PreferenceChangeHandler(@JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(newValue: Any?): Any? {
        when (kind) {
            0 -> {
                // A non-Boolean value throws ClassCastException here.
                val enabled = newValue as Boolean
                val service = ServiceRegistry2.getService(BooleanListener3::class.java)
                if (service != null) {
                    service.onChanged(enabled)
                }
                return Unit
            }
            else -> {
                val it = newValue as Preference
                StatsInitializer.Holder.INSTANCE.init()
                if (ServiceGlobals.yyService != null) {
                    // Failures from the service call are swallowed, so the change still completes
                    // and returns Unit.
                    try {
                        ServiceGlobals.yyService?.notifySettingsChanged()
                    } catch (e: Exception) {
                    }
                }
                return Unit
            }
        }
    }
}
