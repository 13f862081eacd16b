package sg.cymeza.voicechat

/**
 * Finishes [request] on [host] while holding the host's lock.
 */
class MultiplexFinisher<R>(
    private val host: Multiplexer<R>,
    private val request: R,
    private val multiplexer: NamedAction
) : Runnable {
    override fun run() {
        // Removal and triggering share one lock, so no synchronized caller on host sees one step
        // without the other.
        synchronized(host) {
            host.handled.remove(request)

            SvgaSdkHelper.logWarn("Multiplex", "finishRequest ,multiplexer = " + multiplexer.name)
            host.triggerAll(request)
        }
    }
}
