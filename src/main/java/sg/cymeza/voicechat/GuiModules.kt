package sg.cymeza.voicechat

import android.app.Application

/** The Application the GUI modules are bound to in the main process. */
object GuiModules {
    @JvmField
    @Volatile
    var application: Application? = null
}
