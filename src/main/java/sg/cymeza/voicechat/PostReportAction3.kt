/*
 * A callback that calls PostDialogs.queryHitBan with the activity and "1", then reports action "4"
 * for the post.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.post.list.PersonalPostActivity
import sg.dalvadex.live.post.report.MomentPostReporter

class PostReportAction3(
    val activity: PersonalPostActivity,
    val postId: Int
) :
    Function0<Unit> {
    override fun invoke() {
        PostDialogs.queryHitBan(activity, "1")
        MomentPostReporter.reportAction("4", postId)
    }
}
