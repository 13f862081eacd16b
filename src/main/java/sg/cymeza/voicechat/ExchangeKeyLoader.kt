package sg.cymeza.voicechat

import android.content.BroadcastReceiver
import sg.cymeza.voicechat.sdk.exchangekey.ExchangeKeyConfig

/** Loads the exchange-key native libraries; receiver is the key-change receiver while one is registered. */
object ExchangeKeyLoader : ExchangeKeyConfig.LibraryLoader, NativeLibs.Loader {
    @JvmStatic
    val instance: ExchangeKeyLoader
        get() = this

    @JvmField
    @Volatile
    var receiver: BroadcastReceiver? = null

    override fun loadLibraries(names: Array<String>) {
        for (name in names) {
            if (!NativeLibs.loadLibrary(name)) {
                LogFacade.error("ExchangeKeyLoader", "load $name failed")
            }
        }
    }
}
