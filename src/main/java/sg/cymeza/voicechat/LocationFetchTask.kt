package sg.cymeza.voicechat

import kotlin.jvm.internal.Ref
import sg.dalvadex.live.amap.module.proto.LocationInfo

/** Delivers a geocoded result (null when geocoding found nothing) to the fetcher's listener. */
class LocationFetchTask(
    @JvmField val fetcher: LocationFetcher,
    @JvmField val result: Ref.ObjectRef<LocationInfo?>,
) : Runnable {
    override fun run() {
        fetcher.locationInfoListener?.invoke(result.element)
    }
}
