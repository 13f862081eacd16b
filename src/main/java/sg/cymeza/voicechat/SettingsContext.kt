package sg.cymeza.voicechat

import android.content.Context

/** Holds the context that the settings manager was built with. */
object SettingsContext {
    @Volatile
    private var appContext: Context? = null

    @JvmStatic
    fun getContext(): Context? = appContext

    @JvmStatic
    fun setContext(context: Context?) {
        appContext = context?.applicationContext ?: context
    }
}
