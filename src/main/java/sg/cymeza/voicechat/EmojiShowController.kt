package sg.cymeza.voicechat

import android.content.Context
import android.view.View
import com.facebook.drawee.backends.pipeline.Fresco
import sg.ixvalin.live.image.YYNormalImageView

/** Plays a room emoji's animation on a mic seat's image view; pendingTask ends the current one. */
class EmojiShowController(val context: Context, @JvmField val emojiImageView: YYNormalImageView) {
    @JvmField
    var pendingTask: Runnable? = null

    fun showEmoji(url: String?, autoPlay: Boolean) {
        val controller = Fresco.newDraweeControllerBuilder()
            .setUri(url.orEmpty())
            .setAutoPlayAnimations(autoPlay)
            .setOldController(emojiImageView.controller)
            .build()
        emojiImageView.setController(controller)
    }

    fun dismissEmojiView() {
        cancelPendingTasks()
        emojiImageView.visibility = View.GONE
    }

    fun cancelPendingTasks() {
        ThreadUtils2.remove(pendingTask)
        pendingTask = null
    }
}
