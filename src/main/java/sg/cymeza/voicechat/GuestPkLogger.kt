/*
 * Reports GuestPk play-repo errors through AppLog under a fixed tag, but in one environment each
 * report throws instead.
 */
package sg.cymeza.voicechat

class GuestPkLogger : Function1<String, Unit> {
    override fun invoke(p1: String) {
        // Environment 8000 throws instead of logging
        if (AppInfo.getEnvironment() == 8000) {
            throw IllegalStateException("GuestPk_GuestPkPlayRepo.$p1")
        }
        AppLog.error("GuestPk_GuestPkPlayRepo", p1)
    }
}
