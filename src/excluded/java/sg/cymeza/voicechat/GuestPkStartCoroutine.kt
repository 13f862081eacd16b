package sg.cymeza.voicechat

import sg.dalvadex.live.pk.guest.GuestPkComponent

/**
 * 构建PK提示消息，并交给房间内的服务显示
 */
class GuestPkStartCoroutine(
    val component: GuestPkComponent,
    continuation: ContinuationBase<in GuestPkStartCoroutine>?
) : SuspendLambdaBase(2, continuation), Function2<Any?, Any?, Any?> {

    /**
     * Builds the message with displayName formatted into the string and hands it to the
     * ChatPanelView service. Nothing shows if that service is absent. The call never suspends.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val kfa1 = RoomReportBuilder()
        kfa1.text = NewResourceUtils.getString(R.string.a0u, RoomContext.instance.displayName())
        kfa1.emit = 43
        kfa1.showing = true
        kfa1.muted = true
        kfa1.gift = false
        val service = (component.serviceManager as ComponentServiceManager).getService(ChatPanelView::class.java)
        service?.addReport(kfa1)
        return Unit
    }

    override fun invoke(value: Any?, continuation: Any?): Any? {
        val started = value as Boolean
        // value must be a Boolean or the cast throws; it is not used otherwise.
        return (create(started, continuation as ContinuationBase<*>) as GuestPkStartCoroutine).invokeSuspend(Unit)
    }

    override fun create(value: Any?, continuation: ContinuationBase<*>): ContinuationBase<Unit> {
        @Suppress("UNCHECKED_CAST")
        return GuestPkStartCoroutine(component, continuation as ContinuationBase<in GuestPkStartCoroutine>)
    }
}
