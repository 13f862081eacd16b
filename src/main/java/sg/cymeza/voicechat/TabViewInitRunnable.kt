/*
 * Gives each tab of the custom tab layout its page title when run. For every tab it can first
 * inflate layoutRes as the tab's custom view. It then finds the title TextView, which is either
 * the custom view itself or the first TextView child of a ViewGroup. It sets that view's text to
 * the pager adapter's title for the same index and stores its id in selectedTabTextId. The tab at
 * the index selected in tabLayout.tabLayout gets a bold typeface.
 */
package sg.cymeza.voicechat

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import sg.ixvalin.live.uicustom.widget.DotView
import sg.ixvalin.live.uidesign.tab.UITabLayoutAndMenuLayout

class TabViewInitRunnable(
    private val tabLayout: UITabLayoutAndMenuLayout,
    private val layoutRes: Int,
    private val mediator: ViewPagerHolder2,
) : Runnable {

    override fun run() {
        tabLayout.binding.customTabLayout.let {
            var i = 0
            val tabCount = it.tabCount
            // A null selection, as when the inner tab layout is absent, leaves every title at its
            // default weight.
            val initIndex: Int? = tabLayout.tabLayout?.selectedTabPosition
            while (i < tabCount) {
                val tab = it.getTabAt(i)

                // A negative layoutRes keeps any custom view the tab already has. A tab with no
                // custom view is skipped below.
                if (layoutRes >= 0 && tab != null) {
                    val tabContainer = View.inflate(tabLayout.context, layoutRes, null)
                    tab.customView = tabContainer
                }

                val selected = initIndex != null && initIndex == i
                val view = tab?.customView
                if (view != null) {
                    when (view) {
                        is TextView -> {
                            view.text = mediator.pager?.adapter?.getPageTitle(i)
                            // Every tab writes this id, so the value kept is the id of the last
                            // tab's title view.
                            tabLayout.selectedTabTextId = view.id
                            view
                        }
                        is ViewGroup -> {
                            val childCount = view.childCount
                            var textView: TextView? = null
                            // Only direct children are searched, and only the first TextView is
                            // used. A ViewGroup with no TextView child yields null and is never
                            // bolded.
                            for (j in 0 until childCount) {
                                val childView: View = view.getChildAt(j)
                                if (childView is TextView) {
                                    textView = childView
                                    textView.text = mediator.pager?.adapter?.getPageTitle(i)
                                    tabLayout.selectedTabTextId = textView.id
                                    break
                                }
                            }
                            for (j in 0 until childCount) {
                                val childView: View = view.getChildAt(j)
                                if (childView is DotView) {
                                    val dotView = childView
                                    dotView.id
                                    break
                                }
                            }
                            for (j in 0 until childCount) {
                                val childView: View = view.getChildAt(j)
                                if (childView is ImageView) {
                                    val imageView = childView
                                    imageView.id
                                    break
                                }
                            }
                            textView
                        }
                        else -> {
                            null
                        }
                    }?.also {

                        // Only bolds. Unselected titles keep whatever typeface their layout gave
                        // them.
                        if (selected)
                            it.typeface = Typeface.defaultFromStyle(Typeface.BOLD)

                    }
                }
                i++
            }
        }
    }
}
