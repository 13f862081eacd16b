/*
 * Fills the exit dialog's two avatar rows per side from a pair of seat lists: the first list
 * drives the yellow rows and the second the blue rows. Each side clears both of its row
 * containers, splits its seats at a pivot, maps each slice to avatar URLs with
 * GuestPkExitDialog.toAvatarUrls, and passes each row to showAvatarGroup. Both blocks use the same
 * split rule, so a change to it must be made in both.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.pk.guest.view.play.GuestPkExitDialog

/** 渲染退出弹窗中黄蓝两方的分组 */
class PkExitDialogRenderer(private val dialog: GuestPkExitDialog) {
    fun render(seatInfo: Pair<List<GuestSeat>, List<GuestSeat>>) {
        // 黄方两排
        run {
            val topSeats = seatInfo.first
            with(dialog.rootBinding) {
                // Clearing first removes views left by an earlier render call before new avatars
                // are added.
                llYellowSideGroup1.removeAllViews()
                llYellowSideGroup2.removeAllViews()
                // 恰好 4 个时按 2 + 2 分排，否则第一排最多 3 个
                val isSingleLine = topSeats.size == 4
                // With 4 seats the pivot is 2, giving rows of 2 and 2. With 5 seats the pivot is
                // 3, giving rows of 3 and 2. With 3 or fewer seats, all go in row one and row two
                // gets an empty list.
                val pivot = if (isSingleLine) 2 else 3
                val rows = if (topSeats.size > pivot) {
                    GuestPkExitDialog.toAvatarUrls(topSeats.subList(0, pivot)) to
                        GuestPkExitDialog.toAvatarUrls(topSeats.subList(pivot, topSeats.size))
                } else {
                    GuestPkExitDialog.toAvatarUrls(topSeats) to emptyList<String>()
                }
                GuestPkExitDialog.showAvatarGroup(
                    dialog,
                    llYellowSideGroup1,
                    rows.first
                )
                // The second row is shown even when its list is empty, so both containers are
                // refreshed on every call.
                GuestPkExitDialog.showAvatarGroup(
                    dialog,
                    llYellowSideGroup2,
                    rows.second
                )
            }
        }
        // 蓝方两排
        run {
            val bottomSeats = seatInfo.second
            with(dialog.rootBinding) {
                llBlueSideGroup1.removeAllViews()
                llBlueSideGroup2.removeAllViews()
                val isSingleLine = bottomSeats.size == 4
                // This is the same rule as the yellow side. For example, 6 blue seats give rows of
                // 3 and 3.
                val pivot = if (isSingleLine) 2 else 3
                val rows = if (bottomSeats.size > pivot) {
                    GuestPkExitDialog.toAvatarUrls(bottomSeats.subList(0, pivot)) to
                        GuestPkExitDialog.toAvatarUrls(bottomSeats.subList(pivot, bottomSeats.size))
                } else {
                    GuestPkExitDialog.toAvatarUrls(bottomSeats) to emptyList<String>()
                }
                GuestPkExitDialog.showAvatarGroup(
                    dialog,
                    llBlueSideGroup1,
                    rows.first
                )
                GuestPkExitDialog.showAvatarGroup(
                    dialog,
                    llBlueSideGroup2,
                    rows.second
                )
            }
        }
    }
}
