package sg.cymeza.voicechat

import android.content.BroadcastReceiver

/** The screen on/off receiver while one is registered. */
object ScreenChangeRegister {
    @JvmField
    @Volatile
    var receiver: BroadcastReceiver? = null
}
