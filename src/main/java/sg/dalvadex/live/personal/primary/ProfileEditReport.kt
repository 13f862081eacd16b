/*
 * Sends stat events for profile editing through the BaseStatReport base with a fixed event id.
 * Each call sets the action and, in the two-argument form, also the item_type field.
 */
package sg.dalvadex.live.personal.primary

import sg.cymeza.voicechat.reportBy
import sg.dalvadex.live.stat.BaseStatReport

object ProfileEditReport : BaseStatReport("01190001") {
    const val ITEM_TYPE_1 = 1
    const val ITEM_TYPE_2 = 2
    const val ITEM_TYPE_3 = 3
    const val ITEM_TYPE_4 = 4
    const val ITEM_TYPE_5 = 5
    const val ITEM_TYPE_6 = 6
    const val ITEM_TYPE_7 = 7
    const val ITEM_TYPE_8 = 8
    const val ITEM_TYPE_9 = 9

    const val ACTION_0 = 0
    const val ACTION_1 = 1
    const val ACTION_2 = 2

    /**
     * Extra field holding the item type; only the two-argument report sets it.
     */
    private val itemType = ActionValue("item_type")

    fun report(action: Int) {
        // The block sets fields on the report that reportBy then sends.
        reportBy {
            this.action.value = action
        }
    }

    fun report(action: Int, item: Int) {
        reportBy {
            this.action.value = action
            itemType.value = item
        }
    }
}
