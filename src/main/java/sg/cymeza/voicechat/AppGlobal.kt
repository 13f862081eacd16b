package sg.cymeza.voicechat

import android.content.Context

/** The application context. */
object AppGlobal {
    @JvmStatic
    fun get(): Context = AppContext2.getContext()
}
