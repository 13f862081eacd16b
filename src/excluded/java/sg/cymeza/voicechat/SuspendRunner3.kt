package sg.cymeza.voicechat

/**
 * @param flow 被收集的数据流
 * @param action 收集回调
 */
suspend fun SuspendRunner3(flow: EventFlow, action: Function2<*, *, *>) {
    // Suspends until collection ends. Each call wraps action in a new adapter.
    flow.collect(LifecycleCollectorAdapter7(action))
}
