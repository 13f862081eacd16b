package sg.cymeza.voicechat

import android.content.Context

/** Fills a request's client-info map with the device and package fields (see [ExtraClientInfoProviderImpl.addBaseInfo]). */
object ClientInfoBuilder {
    @JvmStatic
    fun build(context: Context, map: MutableMap<String, String>?): MutableMap<String, String> =
        ExtraClientInfoProviderImpl.addBaseInfo(context, map)
}
