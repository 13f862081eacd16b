package sg.cymeza.voicechat

import sg.ixvalin.live.image.YYNormalImageView

/** Merged runnable; kind 3 recycles a float-gift icon after its image was shown. */
class DispatchRunnable29(private val kind: Int, private val first: Any, private val second: Any?) : Runnable {
    override fun run() {
        when (kind) {
            3 -> recycleFloatGiftIcon(first as FloatGiftView, second as YYNormalImageView)
        }
    }
}
