package sg.cymeza.voicechat

import android.os.IBinder

/** The live library configuration the room UI reads, wrapping the one handed over by the UI process or a default. */
class SafeFeatureFlags(private val delegate: LiveLibConfig) : LiveLibConfig {
    override fun asBinder(): IBinder? = delegate.asBinder()
}
