/*
 * Checks whether the partner seat of a mic slot is empty.
 */
package sg.cymeza.voicechat

object MicSeatUtils {
    private const val TAG = "GuestPk_GuestPkEditPanelView"

    @JvmStatic
    fun isNeighborRowEmpty(index: Int, pkMicSlots: List<PkMicSlot>): Boolean {
        // Seats pair as (0,1), (2,3) and so on, so index 4 checks 5 and index 5 checks 4. A
        // partner outside the list counts as empty.
        val neighborIndex = if (index % 2 == 0) index + 1 else index - 1
        LogFacade.info(TAG, "selfRowMicsAllEmpty(Play Area): neighborPos=$neighborIndex, selfPos=$index")
        return if (neighborIndex > -1 && neighborIndex < pkMicSlots.size) {
            pkMicSlots[neighborIndex] is PkMicSlot.EmptySlot
        } else {
            true
        }
    }
}
