package sg.cymeza.voicechat

import android.view.ViewGroup
import android.widget.LinearLayout
import sg.ixvalin.live.uidesign.tab.UITabLayoutAndMenuLayout

/**
 * Number of tab views in the strip (first child) of the layout's TabLayout. Gives [default] while
 * the strip is not there yet or holds no tabs.
 */
fun getTabChildrenCount(layout: UITabLayoutAndMenuLayout, default: Int): Int {
    val tabLayout = layout.tabLayout
    val strip = tabLayout.getChildAt(0) as? ViewGroup ?: return default
    return if (strip.childCount > 0) strip.childCount else default
}

/**
 * Gives every tab view an equal share of the layout's TabLayout width, so the indicator, which
 * follows the tab width, is as wide as one of [count] slots. Does nothing before layout or for a
 * count below 1.
 */
fun resetIndicatorWidth(layout: UITabLayoutAndMenuLayout, count: Int) {
    val tabLayout = layout.tabLayout
    val strip = tabLayout.getChildAt(0) as? ViewGroup ?: return
    if (count < 1 || tabLayout.width <= 0) {
        return
    }
    val tabWidth = tabLayout.width / count
    for (i in 0 until strip.childCount) {
        val tabView = strip.getChildAt(i)
        val params = tabView.layoutParams as? LinearLayout.LayoutParams ?: continue
        params.width = tabWidth
        params.weight = 0f
        tabView.layoutParams = params
    }
    strip.requestLayout()
}
