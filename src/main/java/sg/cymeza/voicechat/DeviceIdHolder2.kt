/*
 * Lazily computes deviceId once from the current process name, using one shared DeviceIdProvider
 * instance as the initializer.
 */
package sg.cymeza.voicechat

class DeviceIdHolder2 {
    class DeviceIdProvider : () -> String {
        override operator fun invoke(): String {
            // A null process name becomes an empty string, so the lazy value is never null.
            return ProcessNameUtil.getProcessName() ?: ""
        }

        companion object {
            @JvmField
            val instance = DeviceIdProvider()
        }
    }

    companion object {
        @JvmField
        val deviceId: Lazy<String> = lazy(DeviceIdProvider.instance)
    }
}
