package sg.cymeza.voicechat

import com.google.android.gms.internal.location.zzee
import com.google.android.gms.location.LastLocationRequest

object LastLocationProvider : ClientCall {

    @JvmField
    var activeRequest: AccountAuthHandler? = null

    @JvmStatic
    fun requestLocation(
        activity: CompatBaseActivity<*>,
        requestOnly: Boolean,
        callback: StatusCallback?
    ) {
        // Nothing happens when SDK initialisation fails.
        if (!SdkInitializer.init()) return

        // A still-active earlier handler is notified before it is replaced.
        activeRequest?.let { active ->
            active.onAuthStart()
        }

        val newHandler = LocationAuthHandler(
            activity = activity,
            requestOnly = requestOnly,
            callback = callback
        )
        // Helpers are set before the handler becomes active and starts.
        newHandler.configure()
        activeRequest = newHandler
        newHandler.start()
    }

    @JvmStatic
    fun AccountAuthHandler.configure() {
        this.loginHelper = ThirdPartyLoginHelper()
        this.bindHelper = SvgaSdkHelper()
    }

    override fun call(
        api: com.google.android.gms.common.api.z.v?,
        source: Any?
    ) {
        val taskSource = source as LocationTaskSource
        val client = api as LocationServiceClient
        val request = LastLocationRequest(Long.MAX_VALUE, 0, false, null)

        // Prefers the callback call, then the request call; otherwise the last known location is
        // set on the task directly.
        when {
            client.hasFeature(LocationFeatures.LAST_LOCATION_WITH_CALLBACK) -> {
                (client.getService() as LocationService).getLastLocationWithCallback(request, zzee.zzd(ServiceHolder5(taskSource)))
            }
            client.hasFeature(LocationFeatures.LAST_LOCATION_REQUEST) -> {
                (client.getService() as LocationService).getLastLocation(request, ServiceHolder5(taskSource))
            }
            else -> {
                taskSource.setResult((client.getService() as LocationService).getLastKnownLocation())
            }
        }
    }

}
