/*
 * Wraps a deeplink with a Bundle of extras and a monotonic timestamp taken from elapsedRealtime at
 * construction. Parcelize generates the parcel code.
 */
package sg.evreria.al.deeplink

import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import kotlinx.parcelize.Parcelize

@Parcelize
data class AppLinkPack(
    val deeplink: String,
    val extra: Bundle = Bundle(),
    val timestamp: Long = SystemClock.elapsedRealtime(),
) : Parcelable {
    companion object

    /**
     * Keys whose extras are not Strings are kept, but map to null.
     */
    fun asMap(): Map<String, String?> =
        extra.keySet()
            .associateWith {
                extra.get(it) as? String
            }
}
