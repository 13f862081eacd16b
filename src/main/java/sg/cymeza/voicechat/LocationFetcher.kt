/*
 * Requests a location fix from the fused location provider and passes each result on for reverse
 * geocoding. locationCallback stores the newest location in lastLocation. When that location is
 * non-null, processLocation queues a GeocodeTask on the IO executor. addressCallback is a
 * GeoAddressTransform bound to this fetcher and takes the resulting address list.
 * locationInfoListener is held here for a consumer of the LocationInfo.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.location.Address
import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import sg.dalvadex.live.amap.module.proto.LocationInfo

/**
 * 定位工具：使用google play services的fusedLocationProviderApi
 */
class LocationFetcher(
    interval: Long,
    fastestInterval: Long
) {
    var locationInfoListener: ((LocationInfo?) -> Unit)? = null

    var lastLocation: Location? = null

    /**
     * Uses the top context when there is one and falls back to the general context when it is
     * null.
     */
    private val appContext: Context = AppContext2.getTopContext() ?: AppContext2.getContext()
    val locationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(appContext)
    /**
     * setNumUpdates(1) makes the provider deliver one update per request and then stop, so each
     * new fix needs a new request.
     */
    val locationRequest: LocationRequest = LocationRequest.create()
        .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
        .setNumUpdates(1)
        .setInterval(100)
        .setSmallestDisplacement(50f)

    val locationCallback: LocationResultCallback = object: LocationResultCallback(){
        override fun onLocationResult(p0: LocationResult) {
            val loc2 = p0.lastLocation
            lastLocation = loc2
            loc2?.let { processLocation(it) }
        }
    }

    fun processLocation(location: Location) {
        AppExecutors.getInstance().execute(TaskType.IO, GeocodeTask(this, location))
    }

    val addressCallback: (List<Address>) -> Unit = GeoAddressTransform(this)
}
