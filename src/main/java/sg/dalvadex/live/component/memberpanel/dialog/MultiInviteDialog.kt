/*
 * A bottom dialog that pages between three lists: audience, friends and fans. Each list sits in a
 * ViewPager, and a TabLayout with custom title views sits above it. The companion's show reuses a
 * dialog already registered under TAG. init then builds the pager adapter, sizes the root, links
 * the tabs and sets up the close button and the event observer. Only after that does it jump to
 * the requested tab and refresh the activity-scoped view model. Tab titles switch between a
 * selected and an unselected background and typeface, both when first built and through a
 * selection listener.
 */
package sg.dalvadex.live.component.memberpanel.dialog

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.FragmentPagerAdapter
import com.google.android.material.tabs.TabLayout
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseBottomDialog
import sg.cymeza.voicechat.ActivityUtils
import sg.cymeza.voicechat.AudienceViewModel
import sg.cymeza.voicechat.DialogFragmentUtils
import sg.cymeza.voicechat.DisplayUtils
import sg.cymeza.voicechat.GradientBackgroundConfig
import sg.cymeza.voicechat.LiveEventBus
import sg.cymeza.voicechat.LogHelper
import sg.cymeza.voicechat.MultiInviteBinding
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.setSize
import sg.dalvadex.live.component.audience.fragment.AudienceListFragment
import sg.dalvadex.live.component.audience.fragment.FansListFragment
import sg.dalvadex.live.component.audience.fragment.FriendsListFragment

class MultiInviteDialog : CommonBaseBottomDialog() {

    companion object {
        const val TAG = "MultiInviteDialog#"

        const val KEY_CURRENT_TAB = "currentTab"

        const val TAB_AUDIENCE = 0

        const val TAB_FRIEND = 1

        const val TAB_FANS = 2

        /**
         * Shows the dialog under TAG, reusing an instance already in the fragment manager. The
         * currentTab argument is written only when a new instance is made, so a reused dialog
         * keeps the tab it was created with.
         */
        @JvmStatic
        fun show(activity: FragmentActivity, currentTab: Int): MultiInviteDialog {
            activity.supportFragmentManager.let { fragmentManager ->
                var invite = fragmentManager.findFragmentByTag(TAG) as? MultiInviteDialog
                if (invite == null) {
                    invite = MultiInviteDialog()
                    invite.arguments = Bundle().apply {
                        putInt(KEY_CURRENT_TAB, currentTab)
                    }
                }
                invite.show(fragmentManager, TAG)
                return invite
            }
        }
    }

    /**
     * Scoped to the hosting activity, so this dialog shares one model instance with anything else
     * in that activity that requests it.
     */
    private val mViewModel: AudienceViewModel by activityViewModels()

    /**
     * Set in insertWholeViewInstead. Every later view access goes through safe calls, so a method
     * does nothing when the layout was never bound.
     */
    private var mBinding: MultiInviteBinding? = null

    /**
     * A tab id, matched against the first element of each TabPagerAdapter.tabs entry rather than
     * used directly as a page index.
     */
    private var currentTab: Int = 0

    private var pagerAdapter: TabPagerAdapter? = null

    /**
     * The order of these calls matters. The adapter must exist before setViewPager, which throws
     * if it is null. The pager needs its adapter before setTabLayout links the tabs to it.
     * setDefaultTab runs after the tab listener is added, so moving off the first page restyles
     * the tabs through onTabSelected.
     */
    override fun init() {
        // If the activity is no longer usable, nothing below runs, and the dialog keeps its
        // unconfigured layout.
        if (ActivityUtils.isActivityInvalid(activity)) {
            return
        }
        currentTab = arguments?.getInt(KEY_CURRENT_TAB, 0) ?: 0
        pagerAdapter = TabPagerAdapter(childFragmentManager)
        setDialogViewSize()
        setViewPager()
        setTabLayout()
        setCloseButton()
        setObservers()
        setDefaultTab()
        mViewModel.refresh()
    }
    override fun insertWholeViewInstead(inflater: LayoutInflater, parent: ViewGroup?): View {
        setCanceledOnTouchOutside(true)
        setWholeViewClickable(true)
        val root = inflater.inflate(R.layout.cv, parent, false)
        val binding = MultiInviteBinding.bind(root)
        this.mBinding = binding

        return binding.root
    }
    // The dialog takes three quarters of the screen height.
    private fun setDialogViewSize() {
        mBinding?.root?.setSize(null, (DisplayUtils.getDisplayMetrics().heightPixels * 0.75f).toInt())
    }
    /**
     * An offscreenPageLimit of 3 covers all three pages, so each list fragment stays created while
     * the user swipes between them.
     */
    private fun setViewPager() {
        mBinding?.viewPager?.adapter = pagerAdapter ?: throw IllegalArgumentException("Required value was null.")
        mBinding?.viewPager?.offscreenPageLimit = 3
    }
    private fun setDefaultTab() {
        // For example, currentTab 2 maps to index 2. An id missing from tabs makes indexOfFirst
        // return -1, which takeIf turns into null, so the pager falls back to page 0.
        val pos = pagerAdapter?.tabs?.indexOfFirst { it.first == currentTab }?.takeIf { it >= 0 } ?: 0
        mBinding?.viewPager?.currentItem = pos
    }
    private fun setTabLayout() {
        // setupWithViewPager creates one tab per adapter page, titled by getPageTitle, so the loop
        // below can give each tab its custom title view.
        mBinding?.tabLayout?.removeAllTabs()
        mBinding?.let { binding ->
            binding.tabLayout?.setupWithViewPager(binding.viewPager)
        }
        val tabCount = if (mBinding == null || mBinding?.tabLayout == null) {
            0
        } else {
            mBinding?.tabLayout?.tabCount ?: 0
        }
        LogHelper.log("setTabLayout(): mTabLayout.getTabCount()=", tabCount, "RoomRankDialog#")
        for (i in 0 until tabCount) {
            mBinding?.tabLayout?.getTabAt(i)?.let { tab ->
                tab.setCustomView(LayoutInflater.from(context).inflate(R.layout.hf, mBinding?.tabLayout, false))
                tab.customView?.let { customView ->
                    customView.findViewById<TextView>(R.id.uiTabTitle)?.let { titleView ->
                        titleView.text = pagerAdapter?.getPageTitle(i) ?: ""
                        // Only the tab matching the pager's current item gets the selected style
                        // here. The pager is still on its first page at this point, because
                        // setDefaultTab runs later.
                        if (i == mBinding?.viewPager?.currentItem) {
                            titleView.background = GradientBackgroundConfig().apply {
                                shape = 0
                                solidColor = ResourceHelper.getColor(R.color.uz)
                                cornerRadius = ScreenUtils.dpToPx(8)
                            }.createDrawable()
                            titleView.setTextColor(ResourceHelper.getColor(R.color.a5h))
                            titleView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        } else {
                            titleView.background = GradientBackgroundConfig().apply {
                                shape = 0
                                solidColor = ResourceHelper.getColor(R.color.ux)
                                cornerRadius = ScreenUtils.dpToPx(8)
                            }.createDrawable()
                            titleView.setTextColor(ResourceHelper.getColor(R.color.je))
                            titleView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        }
                    }
                }
            }
        }
        mBinding?.tabLayout?.apply {
            // Keeps the custom titles in step with selection, restyling the newly selected and
            // deselected tabs with the same colors, backgrounds and typefaces used above.
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    val color = ResourceHelper.getColor(R.color.a5h)
                    setTabTextColor(tab, color, true)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    val color = ResourceHelper.getColor(R.color.je)
                    setTabTextColor(tab, color, false)
                }

                override fun onTabReselected(tab: TabLayout.Tab) = Unit
            })
        }
    }
    /**
     * Acts only on tabs that were given the custom view in setTabLayout; a tab without one is left
     * unchanged. isSelected picks the background and typeface, while the text color comes from the
     * caller.
     */
    private fun setTabTextColor(tab: TabLayout.Tab, color: Int, isSelected: Boolean) {
        tab.customView?.let { customView ->
            customView.findViewById<TextView>(R.id.uiTabTitle)?.let { tabTitle ->
                tabTitle.setTextColor(color)
                if (isSelected) {
                    tabTitle.background = GradientBackgroundConfig().apply {
                        shape = 0
                        solidColor = ResourceHelper.getColor(R.color.uz)
                        cornerRadius = ScreenUtils.dpToPx(8)
                    }.createDrawable()
                    tabTitle.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                } else {
                    tabTitle.background = GradientBackgroundConfig().apply {
                        shape = 0
                        solidColor = ResourceHelper.getColor(R.color.ux)
                        cornerRadius = ScreenUtils.dpToPx(8)
                    }.createDrawable()
                    tabTitle.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }
            }
        }
    }
    private fun setCloseButton() {
        mBinding?.closeButton?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }
    /**
     * Any event posted under this key closes the dialog, allowing state loss just as the close
     * button does.
     */
    private fun setObservers() {
        LiveEventBus.instance.getOrCreate("audience_online_click_user_card")
            .observe(this) { dismissAllowingStateLoss() }
    }
    /**
     * Wraps the base class's view in a layout from DialogFragmentUtils, passing dismiss as that
     * layout's callback.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState).wrapInDialogLayout()
    }

    private fun View?.wrapInDialogLayout(): View? {
        return DialogFragmentUtils.wrapInDialogLayout(this, true, -1, false) { dismiss() }
    }
    override fun supportAdaptFoldDevice(): Boolean {
        return true
    }

    /**
     * Built on childFragmentManager in init, so the page fragments belong to this dialog. Each
     * entry in tabs pairs a tab id with its title, and the list order sets the page order.
     */
    inner class TabPagerAdapter(
        fm: FragmentManager
    ) : FragmentPagerAdapter(fm) {

        val tabs: ArrayList<Pair<Int, String>> = arrayListOf(
            0 to NewResourceUtils.getString(R.string.aki),
            1 to NewResourceUtils.getString(R.string.a9d),
            2 to NewResourceUtils.getString(R.string.lt)
        )

        override fun getPageTitle(position: Int): CharSequence? = tabs[position].second

        /**
         * Fragments are chosen by the tab id stored at the position, not by the position itself.
         * An id other than the three constants falls back to the audience list.
         */
        override fun getItem(position: Int): Fragment {
            return when(tabs[position].first) {
                TAB_AUDIENCE -> AudienceListFragment.Factory.create()
                TAB_FRIEND -> FriendsListFragment()
                TAB_FANS -> FansListFragment()
                else -> AudienceListFragment.Factory.create()
            }
        }

        override fun getCount(): Int = tabs.size

    }
}
