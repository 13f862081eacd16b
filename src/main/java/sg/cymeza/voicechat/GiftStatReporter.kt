/*
 * Both fields are built from the same list in the same order, so the nth id and the nth type
 * belong to the same tool.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper
import sg.dalvadex.live.gift.props.PropInfoBean

// Reports the ids and types of the given tools, joined with "|".
class GiftStatReporter(
    val tools: List<PropInfoBean>
) : StatReportable {
    /**
     * A null tool gives an empty list, so both fields are reported as empty strings.
     */
    constructor(undefineTool: PropInfoBean?) : this(
        if (undefineTool != null) listOf(undefineTool) else emptyList()
    )

    override fun onStatReport(report: GNStatReportWrapper) {
        report.putData(
            "gift_id",
            tools.joinToString("|") { it.toolId.toString() }
        )
        report.putData(
            "gift_type",
            tools.joinToString("|") { it.mVItemInfo.itemInfo.itemType.toString() }
        )
    }

}
