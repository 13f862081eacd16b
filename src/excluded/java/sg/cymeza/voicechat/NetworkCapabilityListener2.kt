package sg.cymeza.voicechat

import com.facebook.internal.FeatureManager

class NetworkCapabilityListener2: ValueProvider4, ValueConsumer, FeatureManager.z {
    companion object {
        @JvmStatic
        fun logMessage(prefix: String, value: Int, tag: String) {
            AppLogger.log(tag, prefix + value)
        }
    }

    /**
     * This always supplies true.
     */
    override fun get(): Any = true


    override fun accept(value: Any?) {
        // The value must be a Throwable. It is only logged, never rethrown.
        val throwable = value as Throwable
        AppLogger.log("NetworkCapabilitiesListenerHelper", "initNetworkCapabilitiesListener throws1 exception $throwable")
    }

    override fun w(enabled: Boolean) {
        val i = CrashShieldHook.instance
        // The hook is installed only when enabled and not shielded. An install failure is recorded
        // instead of thrown.
        if (enabled && !CrashShieldUtil.isShielded(CrashShieldHook::class.java)) {
            try {
                CrashShieldHook.enabled = true
                i.install()
            } catch (e: Throwable) {
                CrashShieldUtil.recordCrash(e, CrashShieldHook::class.java)
            }
        }
    }
}
