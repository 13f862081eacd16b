/*
 * Wires an emoji TabLayout and ViewPager2 to the emoji tab list of an activity-scoped view model.
 * bindViewPager registers the page callback, installs the adapter and attaches the tab mediator.
 * It then starts a pull in the view model's scope and observes the filtered tab list.
 * EmojiTabsSelector reacts to that list, and the adapter reads the shared tabs list for its count,
 * ids and fragments. The delete button gets click, long-click and touch handlers that drive the
 * repeating delete. onEmojiShow only works after bindViewPager has stored the view model.
 */
package sg.cymeza.voicechat

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import sg.dalvadex.live.component.emoji.view.EmojiGifFragment
import sg.dalvadex.live.component.emoji.view.ExpressionEmoticonFragment
import sg.dalvadex.live.protocol.emoji.EmojiTabInfo

/**
 * 表情Tab控件布局Layout
 */
class ExpressionTabViewLayout(
        internal val panelScene: Int,
        private val sizeProvider: (() -> Int)?
) {

    @JvmField
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    private val enabled = true
    /**
     * The adapter reads this list for every count, id and fragment, so it must match what the
     * pager shows.
     */
    internal val tabs = ArrayList<EmojiTabInfo>()

    /** The remembered tab id; negative for none. */
    internal var selectedTabId = -1
    //回调
    @JvmField
    var callback: TabViewCallback? = null

    /** The repeated delete while the delete button is held. */
    internal val tabListener = KeyRepeatRunnable(this)

    /** The emoji view model of the bound activity, set by bindViewPager. */
    private var tabViewModel: DeferredInitBase? = null

    //设置表情Tab和ViewPager关联
    fun bindViewPager(fragmentActivity: FragmentActivity, pagerView: EmoticonPanelBinding, lifecycleOwner: LifecycleOwner, parent: Fragment?) {
        // The view model is scoped to the activity, so every layout bound to the same activity
        // shares one instance.
        val viewModel = ViewModelProvider(fragmentActivity).get(DeferredInitBase::class.java)
        tabViewModel = viewModel
        LogFacade.info("ExpressionTabViewLayout", "initPagerView")
        val changeCallback = EmojiTabPageChangeCallback(this, viewModel, pagerView)
        pagerView.emoticonPager.registerOnPageChangeCallback(changeCallback)

        // Old tabs are removed first, so rebinding does not leave stale tabs beside the ones the
        // mediator creates.
        pagerView.tabs.removeAllTabs()
        // 将TabLayout和ViewPager2关联起来
        val mediator = TabLayoutMediator(pagerView.tabs, pagerView.emoticonPager, EmojiTabBinder(this))
        // With a parent fragment, the adapter uses that fragment's child fragment manager and
        // lifecycle instead of the activity's.
        val pagerAdapter = if (parent != null) {
            TabPagerAdapter(parent, panelScene)
        } else {
            TabPagerAdapter(fragmentActivity, panelScene)
        }
        pagerView.emoticonPager.adapter = pagerAdapter
        //关联
        mediator.attach()
        CoroutineBuilders.launchWithDefaults(viewModel.getScope(), null, null, ChatSuspendAction(), 3)
        //监听 tabList 变化
        val tabLiveData = EmojiTabFilter<List<EmojiTabInfo>, List<EmojiTabInfo>>(viewModel, panelScene, enabled)
        val mediatorLiveData = SourceMediatorLiveData<List<EmojiTabInfo>>()
        mediatorLiveData.addSource(EmojiTabStore.tabsLiveData, MappedConsumer(mediatorLiveData, tabLiveData))
        val tabsSelector = EmojiTabsSelector(this, viewModel, pagerAdapter, pagerView)
        // Updates are delivered only while lifecycleOwner is at least started, and the observer is
        // removed when it is destroyed.
        mediatorLiveData.observe(lifecycleOwner, Observer { tabsSelector(it) })
        //删除监听
        val deleteClick = DeleteClickListener(this)
        pagerView.deleteButton.setOnClickListener(deleteClick)
        pagerView.deleteButton.setOnLongClickListener(EmojiDeleteClickHelper())
        pagerView.deleteButton.setOnTouchListener(DeleteTouchListener(this))
    }

    /** The emoji panel became visible: the tab list is pulled again (the repository skips pulls within a minute). */
    fun onEmojiShow() {
        // The method does nothing until bindViewPager has run and stored the view model.
        val viewModel = tabViewModel ?: return
        CoroutineBuilders.launchWithDefaults(viewModel.getScope(), null, null, ChatSuspendAction(), 3)
    }

    inner class TabPagerAdapter : FragmentStateAdapter {

        private val panelScene: Int

        constructor(fragmentActivity: FragmentActivity, panelScene: Int) : super(fragmentActivity) {
            this.panelScene = panelScene
        }

        constructor(fragment: Fragment, panelScene: Int) : super(fragment) {
            this.panelScene = panelScene
        }

        /**
         * The pager asks this with ids from getItemId to decide whether it can keep a saved
         * fragment. For example, with tab ids [1, 5], id 5 is kept and id 7 is dropped.
         */
        override fun containsItem(itemId: Long): Boolean {
            return tabs.find { it.tabId.toLong() == itemId } != null
        }

        /**
         * Tab id 1 gets the emoticon fragment with a click listener. Every other id gets a GIF
         * fragment that reads its scene and tab id from the arguments.
         */
        override fun createFragment(position: Int): Fragment {
            val tabId: Int = tabs[position].tabId
            if (tabId == 1) {
                return ExpressionEmoticonFragment().also {
                    it.clickListener = EmoticonClickListener(this@ExpressionTabViewLayout)
                }
            } else {
                val fragment = EmojiGifFragment()
                val bundle = Bundle()
                bundle.putBoolean("lazy_load", true)
                bundle.putInt("panel_Scene", panelScene)
                bundle.putInt("tab_id", tabId)
                fragment.arguments = bundle
                return fragment
            }
        }

        /**
         * Ids are tab ids rather than positions, so a tab keeps its fragment when the list is
         * reordered.
         */
        override fun getItemId(position: Int): Long {
            return tabs[position].tabId.toLong()
        }

        override fun getItemCount(): Int {
            return tabs.size
        }
    }

    interface TabViewCallback {
        fun setTitle(title: CharSequence?)
        fun canSwitch(): Boolean
    }

    companion object {
        @JvmStatic var lastPanelScene = 0
        @JvmStatic var defaultPanelScene = 0
    }

    /**
     * Both statics are shared by every instance, so each new layout overwrites them.
     * defaultPanelScene falls back to 0 when there is no size provider.
     */
    init {
        defaultPanelScene = sizeProvider?.invoke() ?: 0
        lastPanelScene = panelScene
    }
}
