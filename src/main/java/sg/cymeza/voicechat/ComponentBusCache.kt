package sg.cymeza.voicechat

/** Keeps the bus a screen's components post on, taken from its component helper on first use. */
class ComponentBusCache {
    private var bus: PostComponentBus? = null

    fun getPostComponentBus(help: ComponentHelper): PostComponentBus {
        return bus ?: help.getBus().also { bus = it }
    }
}
