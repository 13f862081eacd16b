/*
 * Mode 0 applies a punish report for the item and returns Unit. Any other mode acts as a filter
 * and returns whether a ListItem2's type matches; a wrong item type throws on the cast.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.component.ban.PunishReporter

class PunishTypeFilter(
    private val type: Int,
    private val mode: Int,
) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        if (mode != 0) {
            val typedItem = item as ListItem2
            return typedItem.type == type
        } else {
            val typedItem = item as PunishReporter
            PunishReporter.applyReport(type, typedItem)
            return Unit
        }
    }
}
