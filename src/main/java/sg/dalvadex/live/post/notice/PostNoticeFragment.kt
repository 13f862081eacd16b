package sg.dalvadex.live.post.notice

import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.yy.iheima.tab.BaseTabFragment
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.TabFragmentAction
import sg.cymeza.voicechat.onDebouncedClick
import sg.cymeza.voicechat.post.R

/**
 * The post notices list. The notice list request is not in this build, so the page shows its back
 * button and the empty-notices text.
 */
class PostNoticeFragment : BaseTabFragment() {
    override fun onInitContent(savedInstanceState: Bundle?) {
        val context = requireContext()
        val back = ImageView(context).apply {
            setImageResource(android.R.drawable.ic_menu_revert)
            onDebouncedClick(TabFragmentAction(this@PostNoticeFragment, 1))
        }
        val emptyText = try {
            NewResourceUtils.getString(R.string.aqf)
        } catch (e: Exception) {
            ResourceUtils.getString(R.string.aqf)
        }
        contentView = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(back)
            addView(TextView(context).apply {
                gravity = Gravity.CENTER
                text = emptyText
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }
}
