package sg.cymeza.voicechat

import android.location.Location
import android.os.Looper
import android.os.WorkSource
import com.google.android.gms.location.CurrentLocationRequest
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType

/**
 * Looks up the location once. It tries the last known fix first, then a current fix, and otherwise
 * registers for continuous updates and schedules a delayed follow-up.
 */
class LocationLookupTask(
  val startTimestamp: Long,
  val sessionId: Long,
  val locationCallback: LocationManagerImpl,
) : Runnable {
  override fun run() {
    val startTimestamp = startTimestamp
    val sessionId = sessionId
    val locationCallback = locationCallback
    val context = AppContext.get()
    // A result of 0 means Play Services is available. Any other value skips the whole lookup and
    // reports code 6 instead.
    if (PlayServicesAvailability.instance.checkAvailability(
            context,
            PlayServicesVersion.CODE
          ) == 0
    ) {
      LocationReportUtil.reportLocation(
        7,
        startTimestamp,
        sessionId
      )
      val locationFetcher = LocationFetcher(startTimestamp, sessionId)
      // The fetcher is attached to the callback before any location request is issued.
      locationCallback.pendingLocationFetch = locationFetcher
      val locationResultAction =
        LocationResultAction(startTimestamp, sessionId, locationCallback)
      locationFetcher.locationAction = locationResultAction
      val locationClient = locationFetcher.locationClient
      val lastLocationBuilder = ApiCall.builder()
      val lastLocationCall = LastLocationProvider.INSTANCE
      lastLocationBuilder.remoteCall = lastLocationCall
      lastLocationBuilder.methodKey = 2414
      // This task is read at once without waiting. Only a task that has already succeeded with a
      // non-null result is used; a pending one falls through to the requests below.
      val lastLocationTask = locationClient.x(0, lastLocationBuilder.build())
      if (lastLocationTask.isSuccessful && lastLocationTask.result != null) {
        val location = lastLocationTask.result as Location?
        locationFetcher.lastLocation = location
        if (location != null) {
          // Updates are removed before the fix is processed, so the fetcher's update listener gets
          // nothing more for this lookup.
          locationFetcher.locationClient.removeUpdates(locationFetcher.locationCallback)
          locationFetcher.processLocation(location)
          // 201 marks a fix taken from the last known location; the current-location path below
          // reports 200.
          LocationReportUtil.reportLocation(
            201,
            startTimestamp,
            sessionId
          )
          return
        }
      }
      val refreshBuilder = ApiCall.builder()
      refreshBuilder.remoteCall = lastLocationCall
      refreshBuilder.methodKey = 2414
      // The last-location request is sent again with a completion listener, so the fetcher still
      // receives that fix when it completes later.
      locationClient.x(0, refreshBuilder.build())
        .addCompleteListener(LocationCompleteListener(locationFetcher))
      val cancellationSource = CancellationSource()
      LocationPriority.validate(100)
      // Accepts a fix up to 10000 ms old, at priority 100 (high accuracy), with no duration limit
      // (Long.MAX_VALUE).
      val request = CurrentLocationRequest(
        10000L,
        0,
        100,
        Long.MAX_VALUE,
        false,
        0,
        WorkSource(null),
        null
      )
      // The source was just created, so its token cannot be canceled yet. The check only guards
      // the request's precondition.
      Checks.checkArgument(
        "cancellationToken may not be already canceled",
        !(cancellationSource.token as TaskImpl<*>).isCanceled
      )
      val currentLocationBuilder = ApiCall.builder()
      currentLocationBuilder.remoteCall =
        com.google.android.gms.internal.location.z(request, cancellationSource)
      currentLocationBuilder.methodKey = 2415
      val currentLocationCall = locationClient.x(0, currentLocationBuilder.build())
      val completionSource = CompletionSource<Location>(cancellationSource)
      currentLocationCall.continueWith(CompletionForwarder(completionSource))
      val currentLocationTask = completionSource.task
      // As above, only a task that has already completed with a result is read; any other state
      // goes to the update registration.
      if (currentLocationTask.isSuccessful && currentLocationTask.result != null) {
        val location = currentLocationTask.result as Location?
        locationFetcher.lastLocation = location
        if (location != null) {
          locationFetcher.locationClient.removeUpdates(locationFetcher.locationCallback)
          locationFetcher.processLocation(location)
        }
        LocationReportUtil.reportLocation(
          200,
          startTimestamp,
          sessionId
        )
      } else {
        // No current fix yet: register for continuous updates and check back later
        val updatesClient = locationFetcher.locationClient
        val locationRequest = locationFetcher.locationRequest
        val listener = locationFetcher.locationCallback
        // Updates are delivered on the main looper. The current thread's looper is used only when
        // there is no main looper, and the null check fails if that is missing too.
        var mainLooper = Looper.getMainLooper()
        if (mainLooper == null) {
          mainLooper = Looper.myLooper()
          Checks.checkNotNull(mainLooper, "invalid null looper")
        }
        val listenerName = LocationResultCallback::class.java.simpleName
        Checks.checkNotNull(listener, "Listener must not be null")
        val listenerHandle = ListenerHandle<LocationResultCallback>(
          mainLooper,
          listener,
          listenerName
        )
        val unregisterCall =
          ConnectionTaskCallback(updatesClient, listenerHandle)
        val registerCall = LocationRequestApplier(
            unregisterCall,
            locationRequest
          )
        val registration = RegistrationBuilder<Any, LocationResultCallback>()
        registration.registerExecutor = registerCall
        registration.unregisterExecutor = unregisterCall
        registration.registerListenerKey = listenerHandle
        // This value is passed as the method key when the listener is registered below.
        registration.preserveClearedFlag = 2436
        val listenerKey = listenerHandle.listenerKey
        Checks.checkNotNull(listenerKey, "Key must not be null")
        val registeredHandle = registration.registerListenerKey
        val methodKey = registration.preserveClearedFlag
        val registrar = ListenerRegistrar(registration, registeredHandle, methodKey)
        val notifier = ListenerHolderNotifier(
          registration,
          listenerKey
        )
        Checks.checkNotNull(registeredHandle.listenerKey, "Listener has already been released.")
        val handle = updatesClient.d
        val registrationResult = CompletionSource<Void>()
        handle.registerTask(registrationResult, methodKey, updatesClient)
        val taskRegistration =
          TaskRegistration(
            RegistrationPair(registrar, notifier),
            registrationResult
          )
        val requestCounter = handle.requestCounter
        val clientRequest =
          ClientRequest(
            taskRegistration, requestCounter.get(), updatesClient
          )
        val handler = handle.handler
        // The registration is posted to the client handler as a message rather than run on this
        // thread.
        handler.sendMessage(handler.obtainMessage(8, clientRequest))
        val executors = AppExecutors.getInstance()
        val type = TaskType.IO
        val callbackInvoker = CallbackInvoker(locationFetcher)
        // Runs the fetcher's invoker on the IO executor 3000 ms later, whether or not an update
        // has arrived by then.
        executors.runDelayed(
          type, 3000L,
          callbackInvoker
        )
      }
    } else {
      YYLog.info("LocationManagerImpl", "locate(),isGooglePlayServicesAvailable=false")
      LocationReportUtil.reportLocation(
        6,
        startTimestamp,
        sessionId
      )
    }
  }
}
