package sg.cymeza.voicechat

import android.content.Context
import android.location.Geocoder
import android.location.Location
import java.util.Locale

internal class GeocodeTask(
    val listener: LocationFetcher,
    val location: Location,
) : Runnable {
    override fun run() {
        val location = location
        val listener = listener
        // Prefers the foreground activity and falls back to the application context.
        val context: Context = AppContext2.currentActivity ?: AppContext2.context
        val geocoder = Geocoder(context, Locale.US)
        try {
            // The lookup runs only when locationInfoListener is set. Any exception is swallowed, including
            // one from a null addressCallback.
            if (listener.locationInfoListener != null) {
                // Asks for at most one address.
                val addresses = geocoder.getFromLocation(
                    location.latitude, location.longitude, 1
                )
                listener.addressCallback!!(addresses)
            }
        } catch (ignored: Exception) {
        }
    }
}
