/*
 * Exposes one static holder, created once from LazyFactory.of with a HolderInitializer.
 */
package sg.cymeza.voicechat

class SharedLazyHolder {
    companion object {
        @JvmField
        val holder = LazyFactory.of(HolderInitializer());
    }
}
