package sg.cymeza.voicechat

import android.graphics.Insets
import android.view.View
import android.view.WindowInsets
import sg.dalvadex.live.match.eye.setting.EyeMatchAvatarFragment

class EyeMatchAvatarInsetsListener(private val fragment: EyeMatchAvatarFragment) : View.OnApplyWindowInsetsListener {


    /**
     * 当 WindowInsets 发生变化时调用
     * @param v 视图
     * @param insets 当前的 WindowInsets
     * @return 处理后的 WindowInsets
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        // Only the navigation bar's bottom inset is used. WindowInsets.Type and getInsets need API
        // 30.
        val navigationInsets: Insets = insets.getInsets(WindowInsets.Type.navigationBars())
        val bottomInsets = navigationInsets.bottom

        // Only update if the bottom padding is different; v is the fragment's binding root.
        if (bottomInsets != v.paddingBottom) {
            with(ViewExtensions) { v.setPaddingBottom(bottomInsets) }
        }

        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }
}
