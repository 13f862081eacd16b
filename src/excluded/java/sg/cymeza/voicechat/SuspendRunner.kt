package sg.cymeza.voicechat

/**
 * Builds a coroutine block that collects [source] and hands each value to [action].
 */
fun collectBlock(source: DataStream, action: suspend (Any?) -> Unit): suspend TaskScope.() -> Unit = {
    source.collect(FlowCollectors.ActionCollector(action))
}
