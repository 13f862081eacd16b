package sg.cymeza.voicechat

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import sg.dalvadex.live.gift.newpanel.viewpager2.OpenFragmentStateAdapter
import sg.dalvadex.live.gift.newpanel.viewpager2.ResumeObserver

fun ViewPager2.runWhenPageResumed(index: Int, runnable: Runnable) {
    val adapter = getAdapter()
    if (adapter is OpenFragmentStateAdapter) {
        val openFragmentStateAdapter = adapter as OpenFragmentStateAdapter
        val itemId = openFragmentStateAdapter.getItemId(index)
        openFragmentStateAdapter.ensureFragment(index)
        var fragment = openFragmentStateAdapter.fragments.get(itemId) as Fragment? ?: Fragment()
        // Runs at once only if the page is already resumed and current. Otherwise a ResumeObserver
        // on its lifecycle holds it.
        if (fragment.isResumed && getCurrentItem() == index) {
            runnable.run()
        } else {
            fragment.getLifecycle().addObserver(
                ResumeObserver(
                    runnable,
                    fragment.getLifecycle()
                )
            )
        }
    }
    // The switch comes after the check, so a page that isn't current always waits for the
    // observer.
    setCurrentItem(index, false)
}
