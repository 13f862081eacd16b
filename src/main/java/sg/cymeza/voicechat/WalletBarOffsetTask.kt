/*
 * If the wallet activity is still alive, sizes the bar to the header's measured height plus the
 * offset and pads its top by that offset. For example, a header of 120 with an offset of 24 gives
 * a bar 144 high with top padding 24.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.manager.payment.WalletActivity
import sg.dalvadex.live.widget.bar.CommonBar

internal class WalletBarOffsetTask(
    private val activity: WalletActivity,
    private val bar: CommonBar,
    private val offset: Int,
) : Runnable {
    override fun run() {
        if (!ActivityUtils.isFinishedOrDestroyed(activity)) {
            val height = activity.binding.header.measuredHeight
            ViewUtils2.setHeight(height + offset, bar)
            ViewPaddingUtils.setPaddingTop(offset, bar)
        }
    }
}
