package sg.cymeza.voicechat

import android.os.IBinder
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import sg.dalvadex.live.room.LiveLibSettings

/** The live library configuration the room UI reads, wrapping the one handed over by the UI process or a default. */
class SafeFeatureFlags(private val delegate: LiveLibConfig) : LiveLibConfig, LiveLibSettings by settingsOf(delegate) {
    override fun asBinder(): IBinder? = delegate.asBinder()
}

/** The settings behind a config: the UI process's own LiveLibSettings, else one answering each option's declared default. */
private fun settingsOf(config: LiveLibConfig): LiveLibSettings = when (config) {
    is LiveLibSettings -> config
    is LiveLibConfigImpl -> config.settings
    else -> Proxy.newProxyInstance(LiveLibSettings::class.java.classLoader, arrayOf(LiveLibSettings::class.java)) { proxy, method, args ->
        when (method.name) {
            "equals" -> proxy === args?.get(0)
            "hashCode" -> System.identityHashCode(proxy)
            "toString" -> "LiveLibSettings(defaults)"
            else -> defaultOf(method)
        }
    } as LiveLibSettings
}

private fun defaultOf(method: Method): Any? {
    val option = method.getAnnotation(SettingOption::class.java)
    return when (method.returnType) {
        java.lang.Boolean.TYPE -> option?.defaultBoolean ?: false
        Integer.TYPE -> option?.defaultInt ?: 0
        java.lang.Long.TYPE -> option?.defaultLong ?: 0L
        java.lang.Float.TYPE -> option?.defaultFloat ?: 0f
        String::class.java -> option?.defaultString
        else -> null
    }
}
