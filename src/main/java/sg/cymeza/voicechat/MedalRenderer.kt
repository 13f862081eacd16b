package sg.cymeza.voicechat

import android.widget.LinearLayout
import sg.dalvadex.live.fame.protocol.UserToolAdditionInfo
import sg.ixvalin.live.image.YYNormalImageView

/**
 * Fills the profile header's tool-icon row once the age badge is laid out: the icons that fit in
 * the rest of the row (PersonTagAdapter.collectIconUrls) are shown at the row height.
 */
class MedalRenderer(
    private val adapter: PersonTagAdapter,
    private val binding: ProfileHeader,
    private val additions: List<UserToolAdditionInfo>
) : Runnable {
    override fun run() {
        val row = binding.llToolIcons
        row.removeAllViews()
        if (additions.isEmpty()) return
        val remaining = adapter.ICON_WIDTH - binding.personGenderAge.width - adapter.ICON_INTERVAL
        val icons = ArrayList<kotlin.Pair<String, Float>>()
        adapter.collectIconUrls(remaining, 0, additions, icons)
        for ((url, ratio) in icons) {
            val icon = YYNormalImageView(row.context)
            val params = LinearLayout.LayoutParams((adapter.ICON_HEIGHT * ratio).toInt(), adapter.ICON_HEIGHT)
            params.marginStart = adapter.ICON_INTERVAL
            row.addView(icon, params)
            icon.setImageUrl(url)
        }
    }
}
