/*
 * Renders a room chat item that announces an SVIP upgrade. The constructor looks up the content
 * TextView and fails fast if it is missing. bind gives that view padding and a rounded solid
 * background, then fills a formatted string with the sender's nickname and the SVIP name and
 * level. It makes both @-names clickable. Each click listener gets the callback and the message,
 * and the SVIP-name link's listener also gets the SVIP uid read from the extras.
 */
package sg.cymeza.voicechat

import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

class SvipUpgradeViewHolder(itemView: View) : BaseRoomViewHolder(itemView) {
    @JvmField
    val logTag: String

    @JvmField
    val padding: Int

    @JvmField
    val binding: ViewWrapper

    init {
        this.logTag = "SvipUpgradeHolder#"
        this.padding = DimenUtils.dpToPx(8)
        // The root must be a FrameLayout that holds R.id.tv_content. Otherwise construction
        // throws, and the NullPointerException message carries the resource name.
        val childView: TextView? = ViewFinder.findChildViewById(R.id.tv_content, itemView) as TextView?
        if (childView == null) {
            val name: String = itemView.resources.getResourceName(R.id.tv_content)
            val msg: String = "Missing required view with ID: ".plus(name)
            val exception: NullPointerException = NullPointerException(msg)
            throw exception
        } else {
            this.binding = ViewWrapper(itemView as FrameLayout, childView)
        }
    }

    override fun bind(callback: ConfigMarker?, liveMsg: LiveVideoMsg) {
        val builderName: String = "type = " + liveMsg.type + ",msg = " + liveMsg
        LogFacade.info(this.logTag, builderName)
        val label: TextView = this.binding.label
        val padding: Int = this.padding
        label.setPadding(padding, padding, padding, padding)
        val drawable: GradientBackgroundConfig = GradientBackgroundConfig()
        drawable.shape = 0
        drawable.solidColor = ResourceHelper.getColor(R.color.ux)
        val radius = DimenUtils.dpToPxF(12.0f)
        drawable.setCornerRadius(radius)
        label.background = drawable.createDrawable()
        // Extras values are cast as nullable Strings. A missing key yields null, but a value of
        // another type throws ClassCastException.
        val svipUid: String? = liveMsg.extras["svip_uid"] as String?
        var svipName: String? = liveMsg.extras["svip_name"] as String?
        if (svipName == null) {
            svipName = ""
        }
        val svipLevel: String? = liveMsg.extras["svip_level"] as String?
        val levelText: String = svipLevel ?: ""
        val content = NewResourceUtils.getString(R.string.aev, StringConcat2.concat("@", liveMsg.nickname), "@" + svipName, levelText)
        val spannableString: SpannableStringBuilder = SpannableStringBuilder(content)
        // The click spans are given the same "@"-prefixed texts that were passed to getString.
        // Changing how those texts are built means changing both places.
        ParcelUtils2.applyClickSpan(spannableString, StringConcat2.concat("@", liveMsg.nickname), ResourceHelper.getColor(R.color.np), SvipNameClickListener(0, callback, liveMsg))
        ParcelUtils2.applyClickSpan(spannableString, "@" + svipName, ResourceHelper.getColor(R.color.np), SvipUidClickListener(callback, liveMsg, svipUid))
        label.setText(spannableString)
        // Without LinkMovementMethod, the click spans on the TextView would not receive taps.
        label.setMovementMethod(LinkMovementMethod.getInstance())
    }
}
