package sg.cymeza.voicechat

import android.graphics.drawable.Animatable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

/**
 * The gift button of the live room's bottom bar. Its red tip shows until the button is clicked
 * today; the static icon and the animated one take turns (hideAndShowRunnable brings the
 * animated one back, AnimationEndListener2 returns to the static one when it ends).
 */
class GiftOperationButton(@JvmField val host: ActivityWrapper) {
    @JvmField
    val binding: GiftOperationBinding = GiftOperationBinding.inflate(LayoutInflater.from(host.getContext()), null, false)

    @JvmField
    val giftIcon: ImageView = binding.ivGiftIcon

    @JvmField
    val animatedGiftIcon: ImageView = binding.ivGiftAnim

    @JvmField
    val redTipsIcon: View = binding.ivRedTips

    /** Null once the button is detached; nothing is posted after that. */
    @JvmField
    var mainHandler: Handler? = Handler(Looper.getMainLooper())

    @JvmField
    val hideAndShowRunnable = Runnable {
        giftIcon.visibility = View.GONE
        animatedGiftIcon.visibility = View.VISIBLE
        (animatedGiftIcon.drawable as? Animatable)?.start()
    }

    init {
        redTipsIcon.visibility = if (SettingsStore.hasGiftBtnClicked) View.GONE else View.VISIBLE
        binding.operationView.setOnClickListener(GiftButtonClickListener(this))
    }
}
