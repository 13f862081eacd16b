/*
 * An account settings row that inflates its layout into this ConstraintLayout and verifies that
 * the arrow, channel icon, channel label, content text and red-dot views exist. It keeps every one
 * of them except the arrow in an AccountManagerBinding. It gives itself the same 8dp rounded solid
 * background as the password field. Its only behaviour is replacing the content text; callers
 * reach the other children through binding.
 */
package sg.dalvadex.live.account.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import sg.cymeza.voicechat.AccountManagerBinding
import sg.cymeza.voicechat.GradientBackgroundConfig
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.ViewBindingUtils
import sg.cymeza.voicechat.ViewExtensions

/**
 * 账号通用配置
 */
class CommonAccountManagerView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {
    val binding: AccountManagerBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.hb, this)
        // The arrow is only checked for presence and is not stored, so it cannot be changed
        // through binding; a missing arrow still aborts construction.
        if (ViewBindingUtils.findChildViewById(R.id.iv_arrow, this) as ImageView? == null) {
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.iv_arrow))
        }
        val ivChannel = ViewBindingUtils.findChildViewById(R.id.iv_channel, this) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.iv_channel))
        val tvChannel = ViewBindingUtils.findChildViewById(R.id.tv_channel, this) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tv_channel))
        val tvContent = ViewBindingUtils.findChildViewById(R.id.tv_content, this) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tv_content))
        val viewRedDot = ViewBindingUtils.findChildViewById(R.id.view_red_dot, this) as View?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.view_red_dot))
        binding = AccountManagerBinding(this, ivChannel, tvChannel, tvContent, viewRedDot)
        with(ViewExtensions) { this@CommonAccountManagerView.withStyledAttributes(attrs, R.styleable.CommonAccountManagerView) {} }
        // 设置背景
        val gradientBackground = GradientBackgroundConfig()
        gradientBackground.shape = GradientDrawable.RECTANGLE
        gradientBackground.solidColor = NewResourceUtils.getColor(R.color.ux)
        // The 8dp radius is converted to pixels, so the rounding keeps the same physical size
        // across screen densities.
        gradientBackground.setCornerRadius(ScreenUtils.dpToPx(8.0f))
        background = gradientBackground.createDrawable()
    }

    fun setContent(content: String) {
        // Only the text changes; the red dot and channel views keep whatever state the layout or
        // callers gave them.
        binding.tvContent.text = content;
    }
}
