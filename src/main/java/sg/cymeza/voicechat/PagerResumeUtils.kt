/*
 * Runs a task once the page at index is both current and resumed, then switches the pager to that
 * page without animation.
 */
package sg.cymeza.voicechat

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import sg.dalvadex.live.gift.newpanel.viewpager2.OpenFragmentStateAdapter
import sg.dalvadex.live.gift.newpanel.viewpager2.ResumeObserver

object PagerResumeUtils {
    @JvmStatic
    fun runWhenPageResumed(viewPager: ViewPager2, index: Int, runnable: Runnable) {
        val adapter = viewPager.adapter
        // Only OpenFragmentStateAdapter exposes the fragment cache; with any other adapter the
        // task is never run or registered, though the page still switches.
        if (adapter is OpenFragmentStateAdapter) {
            val itemId = adapter.getItemId(index)
            adapter.ensureFragment(index)
            val fragment = adapter.fragments.get(itemId) ?: Fragment()
            if (fragment.isResumed && viewPager.currentItem == index) {
                runnable.run()
            } else {
                fragment.lifecycle.addObserver(ResumeObserver(runnable, fragment.lifecycle))
            }
        }
        viewPager.setCurrentItem(index, false)
    }
}
