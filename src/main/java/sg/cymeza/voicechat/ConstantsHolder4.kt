/*
 * Holds width as a lazy value that InitTask(2) computes on first access.
 */
package sg.cymeza.voicechat

object ConstantsHolder4 {
    init {
        lazy(StartupTask(3))
    }

    @JvmField
    val width = lazy(InitTask(2))
}
