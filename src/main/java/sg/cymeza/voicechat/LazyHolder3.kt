/*
 * Holds one ImHandlerFactory, created on the first read of instance.
 */
package sg.cymeza.voicechat

object LazyHolder3 {
    @JvmField
    val instance: Lazy<ImHandlerFactory> = lazy { ImHandlerFactory() }
}
