/*
 * Sends a Hi report with the fragment's entry source, empty when null, and the report type fixed
 * at construction.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.post.detail.PostDetailFragment
import sg.dalvadex.live.post.report.PostDetailReporter

class ReportHiAction(private val fragment: PostDetailFragment, private val reportType: Int) :
    Function0<Unit> {

    override fun invoke() {
        val from: String = fragment.enterFrom ?: ""
        PostDetailReporter.reportHi(from, reportType)
    }
}
