/*
 * Tests whether Google Play Services is available at the configured minimum version for the given
 * context.
 */
package sg.cymeza.voicechat

import android.content.Context
import com.google.android.gms.common.GoogleApiAvailability

class PermissionChecker3 : ContextPredicate {
    override fun test(context: Context): Boolean {
        // Only a result of 0 (success) counts, and any thrown error leaves it false.
        var available = false
        try {
            available = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                context,
                PlayServicesConstants.minVersion
            ) == 0
        } catch (ignored: Throwable) {
        }
        return available
    }
}
