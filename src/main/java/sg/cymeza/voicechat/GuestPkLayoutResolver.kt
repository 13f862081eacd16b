/*
 * Picks the guest PK room layout: j4 when each side has four mics and j5 for any other equal
 * count. It throws IllegalStateException if the room is not a guest PK room or the two sides
 * differ in size.
 */
package sg.cymeza.voicechat

internal object GuestPkLayoutResolver : LayoutResolver {
    override fun resolve(state: MultiFrameLayoutState): Int {
        val pk = PkRoomStatusAccess.service().getCurrentPkStatus()
        if (!state.isGuestPkRoom) {
            throw IllegalStateException("getGuestPkLayoutRes in illegal state")
        }
        val leftSize = pk.leftSideMics.size
        val leftList = pk.leftSideMics
        val rightSize = pk.rightSideMics.size
        val rightList = pk.rightSideMics
        if (leftSize != rightSize) {
            throw IllegalStateException(
                "leftSideMics: ${leftList.size} " +
                        "is not equal to rightSideMics: ${rightList.size}"
            )
        }
        return if (leftList.size == 4) R.layout.j4 else R.layout.j5
    }
}
