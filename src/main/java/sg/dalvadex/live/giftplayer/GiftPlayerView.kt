/*
 * A RelativeLayout that inflates its gift-player layout into itself. It checks that four child
 * views exist, in this order: animView, fl_content, iv_gift and iv_svga. If all four are found, it
 * wraps three of them with the root in GiftPlayerBinding and creates the helper. fl_content is
 * required but not kept. A missing view throws NullPointerException naming the resource, so broken
 * layouts fail at inflation and not later.
 */
package sg.dalvadex.live.giftplayer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.opensource.svgaplayer.control.CommonSvgaView
import com.tencent.qgame.animplayer.AnimView
import sg.ixvalin.live.image.YYImageView
import sg.cymeza.voicechat.ActionRunnable7
import sg.cymeza.voicechat.GiftPlayerBinding
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ViewBindingUtils

class GiftPlayerView : RelativeLayout {
    @JvmField
    val binding: GiftPlayerBinding

    @JvmField
    val helper: ActionRunnable7

    /**
     * This is the (Context, AttributeSet) constructor that LayoutInflater calls for XML-declared
     * views, with defStyleAttr fixed at 0.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        // Passing this as the root attaches the inflated children to this view, so the ID lookups
        // below search them.
        LayoutInflater.from(context).inflate(R.layout.ij, this)
        val animView: AnimView? = ViewBindingUtils.findChildViewById(R.id.animView, this) as AnimView?
        if (animView != null) {
            val flContent: FrameLayout? = ViewBindingUtils.findChildViewById(R.id.fl_content, this) as FrameLayout?
            if (flContent != null) {
                val ivGift: YYImageView? = ViewBindingUtils.findChildViewById(R.id.iv_gift, this) as YYImageView?
                if (ivGift != null) {
                    val ivSvga: CommonSvgaView? = ViewBindingUtils.findChildViewById(R.id.iv_svga, this) as CommonSvgaView?
                    if (ivSvga != null) {
                        // Both vals are assigned only on this path, and every other path throws,
                        // which satisfies Kotlin's definite-assignment rule.
                        this.binding = GiftPlayerBinding(
                            this,
                            animView,
                            ivGift,
                            ivSvga
                        )
                        // The helper gets this view as its first argument, so it is created after
                        // inflation is done.
                        this.helper = ActionRunnable7(this, 3)
                        return
                    }
                    // Each throw reports the first ID found missing, checked from the innermost
                    // lookup outward.
                    throw NullPointerException("Missing required view with ID: ".plus(
                        resources.getResourceName(R.id.iv_svga)
                    )
                    )
                }
                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        resources.getResourceName(
                            R.id.iv_gift
                        )
                    )
                )
            }
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    resources.getResourceName(
                        R.id.fl_content
                    )
                )
            )
        }
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                resources.getResourceName(
                    R.id.animView
                )
            )
        )
    }
}
