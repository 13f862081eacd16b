package sg.cymeza.voicechat

import android.content.Context
import com.google.android.gms.common.GoogleApiAvailabilityLight

/** Asks whether Play services of at least a version is installed and usable; 0 means available. */
object PlayServicesAvailability {
    @JvmStatic
    val instance: PlayServicesAvailability
        get() = this

    fun checkAvailability(context: Context, minVersion: Int): Int =
        GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context, minVersion)

    fun getAvailabilityStatus(context: Context, minVersion: Int): Int = checkAvailability(context, minVersion)
}
