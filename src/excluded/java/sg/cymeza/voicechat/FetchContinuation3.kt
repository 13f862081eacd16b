package sg.cymeza.voicechat

suspend fun CollectableFlow.collect(action: suspend (value: Any?) -> Unit) {
    collect(LifecycleCollectorAdapter6(action))
}
