/*
 * Reports action code "4" for its post through MomentPostReporter each time it is invoked.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.post.list.PersonalPostActivity
import sg.dalvadex.live.post.report.MomentPostReporter

/**
 * 个人动态 - 行为上报
 */
class PersonalPostReportAction(
    private val activity: PersonalPostActivity,
    private val postId: Int,
) : Function0<Unit> {
    override fun invoke() {
        MomentPostReporter.reportAction("4", postId)
    }
}
