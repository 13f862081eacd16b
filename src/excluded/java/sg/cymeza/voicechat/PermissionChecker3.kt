package sg.cymeza.voicechat

import android.content.Context

class PermissionChecker3 : ContextPredicate {
    /**
     * True only when the availability check returns 0; any Throwable yields false.
     */
    override fun test(context: Context): Boolean {
        var available = false
        try {
            available = ApiAvailabilityHelper.instance.checkAvailability(
                context,
                PlayServicesConstants.minVersion
            ) == 0
        } catch (ignored: Throwable) {
        }
        return available
    }
}
