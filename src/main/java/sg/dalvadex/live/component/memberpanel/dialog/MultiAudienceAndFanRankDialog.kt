/*
 * Shows a bottom-sheet dialog with a tabbed pager over the audience list. showInstance reuses a
 * fragment already held under TAG, or creates one carrying the requested tab, and then shows it.
 * insertWholeViewInstead inflates the binding. init then reads that binding through null-safe
 * calls: it sizes the root, wires the pager adapter and tab layout, swaps in custom tab views,
 * selects the requested tab and asks the activity-scoped AudienceViewModel to load data. The
 * dialog dismisses itself on the close icon, on a click outside the wrapped layout, and when the
 * audience user-card bus event fires.
 */
package sg.dalvadex.live.component.memberpanel.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.FragmentPagerAdapter
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseBottomDialog
import sg.cymeza.voicechat.AudienceViewModel
import sg.cymeza.voicechat.LiveEventBus
import sg.cymeza.voicechat.MultiAudienceDialogBinding
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.isActivityInvalid
import sg.cymeza.voicechat.setSize
import sg.cymeza.voicechat.DialogFragmentUtils
import sg.dalvadex.live.component.audience.fragment.AudienceListFragment

class MultiAudienceAndFanRankDialog : CommonBaseBottomDialog() {

    companion object {
        const val TAG = "MultiAudienceAndFanRankDialog#"
        const val KEY_CURRENT_TAB = "currentTab"
        const val TAB_AUDIENCE = 0

        @JvmStatic
        fun show(activity: FragmentActivity, currentTab: Int): MultiAudienceAndFanRankDialog {
            return showInstance(currentTab, activity.supportFragmentManager)
        }

        fun showInstance(currentTab: Int, fm: FragmentManager): MultiAudienceAndFanRankDialog {
            // A dialog found under TAG keeps its original arguments, so the currentTab passed here
            // is ignored in that case.
            val dialog = fm.findFragmentByTag(TAG) as? MultiAudienceAndFanRankDialog
                ?: MultiAudienceAndFanRankDialog().apply {
                    arguments = Bundle().apply {
                        putInt(KEY_CURRENT_TAB, currentTab)
                    }
                }
            dialog.show(fm, TAG)
            return dialog
        }
    }

    /**
     * Scoped to the host activity, so this view model is shared with that activity's other
     * fragments.
     */
    private val mViewModel by activityViewModels<AudienceViewModel>()

    private var currentTab = 0
    private var pagerAdapter: AudiencePagerAdapter? = null
    private var mBinding: MultiAudienceDialogBinding? = null

    /**
     * Must run after setupWithViewPager, since it walks the tabs that call creates; a negative
     * layout keeps each tab's existing custom view.
     */
    private fun setTabCustomView(@LayoutRes layout: Int) {
        mBinding?.tabLayout?.let {
            for (i in 0 until it.tabCount) {
                val tab = mBinding?.tabLayout?.getTabAt(i) ?: continue
                if (layout >= 0) {
                    tab.customView = View.inflate(context, layout, null)
                }

                val customView = tab.customView ?: continue
                if (customView is TextView) {
                    val tabTextView = customView
                    // Titles come from the adapter by position and fall back to an empty string
                    // while the adapter is null.
                    tabTextView.text = pagerAdapter?.getPageTitle(i) ?: ""
                } else if (customView is ViewGroup) {
                    // Only direct children are searched, and the first TextView wins; nested text
                    // views are left alone.
                    for (i2 in 0 until customView.childCount) {
                        val parent = customView.getChildAt(i2)
                        if (parent is TextView) {
                            parent.text = pagerAdapter?.getPageTitle(i) ?: ""
                            break
                        }
                    }
                }
            }
        }
    }

    override fun init() {
        // Returns before touching arguments or views when the host activity is invalid.
        if (activity.isActivityInvalid()) {
            return
        }

        currentTab = arguments?.getInt(KEY_CURRENT_TAB, 0) ?: 0

        pagerAdapter = AudiencePagerAdapter(childFragmentManager)
        // Fixes the height at three quarters of the screen, for example 1800 px on a 2400 px tall
        // display; width is passed as null.
        mBinding?.root?.setSize(null,
            ((ResourceUtils.getDisplayMetrics().heightPixels * 0.75f).toInt()))
        mBinding?.viewPager?.setAdapter(requireNotNull(pagerAdapter))
        mBinding?.viewPager?.setOffscreenPageLimit(1)
        // Clearing first keeps stale tabs from an earlier init out of the layout before the pager
        // rebuilds them.
        mBinding?.tabLayout?.removeAllTabs()
        mBinding?.let { binding -> binding.tabLayout?.setupWithViewPager(binding.viewPager) }
        setTabCustomView(R.layout.hf)

        mBinding?.ivClose?.setOnClickListener { dismissAllowingStateLoss() }

        LiveEventBus.instance.getOrCreateTyped(Int::class.javaObjectType, "audience_online_click_user_card")
            .observe(this) { dismissAllowingStateLoss() }

        mBinding?.viewPager?.apply {
            // Looks up the tab whose id equals currentTab. With no match, indexOfFirst gives -1
            // and takeIf maps it to 0, so an unknown tab such as 5 opens the first page.
            setCurrentItem(pagerAdapter?.tabs?.indexOfFirst { it.component1() == currentTab }?.takeIf { it >= 0 } ?: 0)
        }
        mViewModel.loadData()
    }


    /**
     * 用于在使用DataBinding/ViewBinding的情况下，嵌入整体View时，实例化布局View替换WholeView。<br></br>
     * 如果不使用DataBinding/ViewBinding，不用关注该接口
     *
     * @param inflater  inflater
     * @param container container
     * @return 布局View
     */
    override fun insertWholeViewInstead(inflater: LayoutInflater, container: ViewGroup?): View? {
        setCanceledOnTouchOutside(true)
        setWholeViewClickable(true)
        // mBinding stays null until this runs, so init's null-safe binding calls do nothing before
        // then.
        mBinding = MultiAudienceDialogBinding.inflate(inflater, container, false)
        return mBinding?.root
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val originView = super.onCreateView(inflater, container, savedInstanceState)

        return DialogFragmentUtils.wrapInDialogLayout(originView, true, -1, false) {
            // 处理外部容器点击事件
            dismiss()  // 关闭dialog
        }
    }

    override fun supportAdaptFoldDevice(): Boolean {
        return true
    }

    inner class AudiencePagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {
        /**
         * Each pair maps a tab id to its title; init matches the id against currentTab.
         */
        val tabs: ArrayList<Pair<Int, String>> = arrayListOf(
            TAB_AUDIENCE to NewResourceUtils.getString(R.string.aki),
        )

        override fun getItem(position: Int): Fragment {
            // 目前只有观众列表一种页面
            tabs[position].first
            // Ignores the tab id and always builds an audience list, though reading tabs[position]
            // above still throws for a position outside the list.
            return AudienceListFragment.Factory.create()
        }

        override fun getPageTitle(position: Int): CharSequence {
            return tabs[position].second
        }

        override fun getCount(): Int {
            return tabs.size
        }
    }

}
