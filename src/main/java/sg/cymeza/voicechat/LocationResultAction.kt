package sg.cymeza.voicechat

import sg.dalvadex.live.amap.module.proto.LocationInfo

/** Hands a fused-provider result to the provider the way the system-location path does. */
class LocationResultAction(requestTime: Long, requestId: Long, provider: LocationProvider) : (LocationInfo?) -> Unit {
    private val delegate = LocationUpdateListener(requestTime, requestId, provider)

    override fun invoke(info: LocationInfo?) {
        delegate.invoke(info)
    }
}
