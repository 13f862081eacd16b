/*
 * Keeps the avatar fragment's selected index in step with a ViewPager2 swipe, redrawing the old
 * and new tab items so only the new one shows as selected.
 */
package sg.cymeza.voicechat

import androidx.viewpager2.widget.ViewPager2
import sg.dalvadex.live.match.eye.setting.EyeMatchAvatarFragment

/**
 * 头像页面切换监听器
 */
class AvatarPageListener(private val fragment: EyeMatchAvatarFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val oldPosition = fragment.selectedIndex
        // Reselecting the same page skips the redraw.
        if (oldPosition != position) {
            fragment.selectedIndex = position
            // 立即刷新适配器，确保选中状态立即更新
            fragment.binding.tabAvatarItems.adapter?.notifyItemChanged(oldPosition)
            fragment.binding.tabAvatarItems.adapter?.notifyItemChanged(position)
        }
    }
}
