package sg.cymeza.voicechat

import android.location.Location
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/** Gives a late last-known fix to the fetcher once its request completes. */
class LocationCompleteListener(@JvmField val fetcher: LocationFetcher) : OnCompleteListener<Location> {
    override fun onComplete(task: Task<Location>) {
        val location = if (task.isSuccessful) task.result else null
        if (location != null) {
            fetcher.lastLocation = location
            fetcher.processLocation(location)
        }
    }
}
