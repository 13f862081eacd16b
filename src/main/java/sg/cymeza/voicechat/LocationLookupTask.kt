/*
 * Runs one location lookup and reports each stage as a code with the start timestamp and session
 * id. It stops early when Play services are unavailable. Otherwise it attaches a LocationFetcher
 * to the provider, then tries the cached last location and a current location request, handing any
 * ready fix to the fetcher. If neither is ready, it registers for updates on the main looper and
 * schedules a follow-up on the IO executor 3000 ms later.
 */
package sg.cymeza.voicechat

import android.location.Location
import android.os.Looper
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType

class LocationLookupTask(
  val startTimestamp: Long,
  val sessionId: Long,
  val locationCallback: LocationProvider,
) : Runnable {
  override fun run() {
    val startTimestamp = startTimestamp
    val sessionId = sessionId
    val locationCallback = locationCallback
    val context = AppContext.get()
    // Any availability result other than 0 reports stage 6 and issues no location request.
    if (PlayServicesAvailability.instance.checkAvailability(context, PlayServicesVersion.CODE) != 0) {
      YYLog.info("LocationManagerImpl", "locate(),isGooglePlayServicesAvailable=false")
      LocationReportUtil.reportLocation(6, startTimestamp, sessionId)
      return
    }
    LocationReportUtil.reportLocation(7, startTimestamp, sessionId)
    val locationFetcher = LocationFetcher(startTimestamp, sessionId)
    // The fetcher is attached to the provider before any location request is issued.
    locationCallback.pendingRequest = locationFetcher
    locationFetcher.locationInfoListener = LocationResultAction(startTimestamp, sessionId, locationCallback)
    val locationClient = locationFetcher.locationClient
    val lastLocationTask = locationClient.lastLocation
    // The cached fix is used only if the task has already finished with a non-null result; a
    // pending task is not waited on here.
    if (lastLocationTask.isComplete && lastLocationTask.isSuccessful && lastLocationTask.result != null) {
      val location: Location = lastLocationTask.result
      locationFetcher.lastLocation = location
      // Updates are removed before processing, so the fetcher's callback is not left registered
      // for this fix.
      locationClient.removeLocationUpdates(locationFetcher.locationCallback)
      locationFetcher.processLocation(location)
      LocationReportUtil.reportLocation(201, startTimestamp, sessionId)
      return
    }
    // With no ready cached fix, a listener takes it when the task completes, while the current
    // location request below also runs.
    locationClient.lastLocation.addOnCompleteListener(LocationCompleteListener(locationFetcher))
    // Accepts a fix up to 10000 ms old, at high accuracy, with no duration limit.
    val request = CurrentLocationRequest.Builder()
      .setMaxUpdateAgeMillis(10000L)
      .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
      .setDurationMillis(Long.MAX_VALUE)
      .build()
    val cancellationTokenSource = CancellationTokenSource()
    val currentLocationTask = locationClient.getCurrentLocation(request, cancellationTokenSource.token)
    // Same check as for the cached fix: a task still running counts as a miss.
    if (currentLocationTask.isComplete && currentLocationTask.isSuccessful && currentLocationTask.result != null) {
      val location: Location = currentLocationTask.result
      locationFetcher.lastLocation = location
      locationClient.removeLocationUpdates(locationFetcher.locationCallback)
      locationFetcher.processLocation(location)
      LocationReportUtil.reportLocation(200, startTimestamp, sessionId)
    } else {
      // Cancelling the token drops the pending current-location request, leaving the continuous
      // updates below to supply a fix.
      cancellationTokenSource.cancel()
      // No current fix yet: register for updates on the main looper and check back later.
      locationClient.requestLocationUpdates(
        locationFetcher.locationRequest,
        locationFetcher.locationCallback,
        Looper.getMainLooper()
      )
      // CallbackInvoker runs with the fetcher after 3000 ms on the IO pool.
      AppExecutors.getInstance().schedule(TaskType.IO, 3000L, CallbackInvoker(locationFetcher))
    }
  }
}
