package sg.cymeza.voicechat

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import sg.dalvadex.live.post.preview.PicturePreviewFragment
import sg.dalvadex.live.widget.picture.library.PotIndicator

/** The preview's back button: closes the hosting screen. */
class BackClickHandler(private val fragment: Fragment) : () -> Unit {
    override fun invoke() {
        fragment.activity?.finish()
    }
}

/** Moves the preview's page indicator with the pager. */
class PageChangeListener(private val fragment: PicturePreviewFragment) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        val count = fragment.binding.pager.adapter?.count ?: 0
        fragment.binding.indicator.update(count, position)
    }
}

/** Shows [count] dots with the one at [index] selected. */
fun PotIndicator.update(count: Int, index: Int) {
    if (childCount != count) {
        removeAllViews()
        repeat(count) { addView(Dot(context)) }
    }
    selectedIndex = index
    for (i in 0 until childCount) {
        val dot = getChildAt(i) as? PotIndicator.Dot ?: continue
        dot.selected = i == index
        dot.invalidate()
    }
}
