/*
 * Callback that runs a ReportTask(23) carrying the notice's fromUid, using the binding root's
 * context.
 */
package sg.cymeza.voicechat

internal class UidSyncAction(
    private val owner: CommonNoticeItemData,
    private val host: ItemBinding4
) :
    () -> Unit {
    override fun invoke() {
        val task: ReportTask = ReportTask(23)
        task.uid = owner.info.fromUid
        task.execute(host.rootView.context)
    }

}
