package sg.cymeza.voicechat

import sg.dalvadex.live.pk.guest.GuestPkComponent

/**
 * 构建PK提示消息，并交给房间内的服务显示
 */
class GuestPkStartCoroutine(val component: GuestPkComponent) : suspend (Boolean) -> Unit {

    /**
     * Builds the message with the user's display name formatted into the string and hands it to
     * the ChatPanelView component. Nothing shows if that service is absent. The timer value is not read.
     */
    override suspend fun invoke(started: Boolean) {
        val report = RoomReportBuilder()
        report.text = NewResourceUtils.getString(R.string.a0u, UserInfoHelper.SafeUserInfo.getUserDisplayNameSafe())
        report.type = 43
        report.showing = true
        report.muted = true
        report.enabled = false
        component.component.get(ChatPanelView::class.java)?.addReport(report)
    }
}
