/*
 * Computes pixel sizes for guest PK mic seats once, when the object is initialized. It builds a
 * seat rectangle from the mic seat width, the screen width and the current PK status.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.exports.pk.GuestPkRoomStatus
import sg.dalvadex.live.room.LiveTag

object GuestPkSeatConfig {
    val tag: String = LiveTag.ofModule(
        "GuestPkSeatInfoConfig",
        LiveTag.Category.MODULE,
        "guest_pk"
    )

    val pkStatusOffset = ScreenUtils.dpToPx(16)
    /**
     * Integer division rounds the pixel value down to a multiple of four, for example 13 becomes
     * 12.
     */
    val seatWidth = ScreenUtils.dpToPx(5) / 4 * 4
    val seatGap: Int
    val seatPadding: Int

    init {
        // Sizes whose results are not kept are still converted in this order
        ScreenUtils.dpToPx(24)
        ScreenUtils.dpToPx(10)
        seatGap = ScreenUtils.dpToPx(15)
        ScreenUtils.dpToPx(8)
        seatPadding = ScreenUtils.dpToPx(48)
        ScreenUtils.dpToPx(45)
    }

    fun createSeatLayout(): MicConnectSeatInfo {
        // This is called before the seat width is calculated, and its result is discarded.
        VoiceItemViewConfigs.generateVoiceItemViewConfigByType(VoiceItemViewConfigs.GenerateItemParam(0, 0))
        val itemWidth = MicSeatWidthCalculator.calculate().toShort()
        val left = if (DeviceIdStore.loggingEnabled) {
            0.toShort()
        } else {
            ((WindowSizeUtils.getScreenWidth().toShort() - itemWidth) / 2).toShort()
        }
        val seatInfo = MicConnectSeatInfo()
        seatInfo.left = left
        val roomInfo: GuestPkRoomStatus = PkRoomStatusAccess.getCurrentPkStatus().getCurrentPkStatus().status
        val notMatch = roomInfo != GuestPkRoomStatus.NONE
        // Any status other than NONE pushes the seat 16 dp lower.
        val statusOffset = if (notMatch) pkStatusOffset else 0
        seatInfo.top = (ScreenUtils.dpToPx(90) + statusOffset).toShort()
        val startTop = seatInfo.top
        seatInfo.width = itemWidth
        // For example, if the seat width is 300 and the ratio is 1.2, the height is 360 plus
        // seatGap, truncated to a whole number.
        seatInfo.height = (itemWidth * VoiceItemViewConfigs.drawHeightToScreenWidth + seatGap).toInt().toShort()
        val seatHeight = seatInfo.height
        seatInfo.right = (seatInfo.left + itemWidth).toShort()
        val bottom = startTop.toInt() + seatHeight.toInt()
        seatInfo.bottom = bottom.toShort()
        // The view height reserves seatPadding below the bottom edge of the seat.
        seatInfo.viewScreenHeight = (bottom + seatPadding).toShort()
        LogFacade.debug(tag, "getMultiVoiceMicSeatForUIForGuestPk: $seatInfo")
        return seatInfo
    }
}
