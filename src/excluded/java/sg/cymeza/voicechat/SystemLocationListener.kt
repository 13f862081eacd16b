/*
 * Forwards a location fix from the system LocationManager to a RequestSender. On a fix it may
 * report timing, removes itself from updates, then hands the location to sendLocation. The status
 * and provider callbacks only log.
 */
package sg.cymeza.voicechat

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import androidx.annotation.RequiresPermission

class SystemLocationListener(val callback: RequestSender) : LocationListener {
    @RequiresPermission(anyOf = [Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION])
    override fun onLocationChanged(location: Location) {
        // The report uses the sender's start and end times and is sent only when reportEnabled is
        // set.
        if (callback.reportEnabled) {
            LocationReportUtil.reportLocation(
                19,
                callback.startTime, callback.endTime
            )
        }
        val context: Context? =
            AppContext2.getContext()
        // With no context the removal is skipped, so the listener stays registered and later fixes
        // are forwarded too.
        val locationManager = context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        locationManager?.removeUpdates(this)
        callback.sendLocation(location)
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        YYLog.info(
            "SystemLocation",
            "onStatusChanged " + provider + " status " + status
        )
    }

    override fun onProviderEnabled(provider: String) {
        YYLog.info(
            "SystemLocation",
            "onProviderEnabled " + provider
        )
    }

    override fun onProviderDisabled(provider: String) {
        YYLog.info(
            "SystemLocation",
            "onProviderDisabled " + provider
        )
    }
}
