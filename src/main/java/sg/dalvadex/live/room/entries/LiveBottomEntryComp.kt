/*
 * Builds a scrollable column of bottom entries on first view setup and caps its height to the
 * space left in the window. initViews inflates a ViewStub once, fills the container with the
 * entries from the lazy entryMap sorted by ValueComparator2, then calls updateMaxHeight. After
 * initViews has set isActive, changes to the view model's chatEnabledData trigger updateMaxHeight
 * again. The component registers itself in the ServiceRegistry as the ComponentLifecycle on attach
 * and removes that registration on detach.
 */
package sg.dalvadex.live.room.entries

import android.view.ViewGroup
import android.view.ViewStub
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.activity.ComponentActivity
import sg.cymeza.voicechat.BottomEntry
import sg.cymeza.voicechat.EntryViewModel
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ServiceRegistry
import sg.cymeza.voicechat.ComponentHost
import sg.cymeza.voicechat.ComponentLifecycle
import sg.cymeza.voicechat.DimenUtils
import sg.cymeza.voicechat.DisplayInfoProvider
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.OverlayPanel
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ValueComparator2
import sg.cymeza.voicechat.WindowSizeUtils
import sg.dalvadex.live.mvvm.BaseMvvmComponent
import sg.dalvadex.live.room.memlist.MembersEntryComponent

class LiveBottomEntryComp(
    help: ComponentHelp<*>
) : BaseMvvmComponent(help), ComponentLifecycle {

    @JvmField
    var scrollView: NestedScrollView? = null
    @JvmField
    var entryContainer: LinearLayout? = null

    /** The column's height cap; showEntries scrolls to it when the entries are taller. */
    @JvmField
    var maxContentHeight = 0

    /**
     * Built on first access, normally from initViews. Each holder gets getRoomComp()!!, so it
     * throws if read before the component has an activity. Entries are keyed by their ENTRY_ID,
     * and if two IDs were equal, mapOf would keep only the last holder.
     */
    val entryMap: Lazy<Map<Int, BottomEntry>> = lazy {
        mapOf<Int, BottomEntry>(
            SpaceEntryHolder.ENTRY_ID to SpaceEntryHolder(getRoomComp()!!),
            LogEntryHolder.ENTRY_ID to LogEntryHolder(getRoomComp()!!),
            ChatListEntryHolder.ENTRY_ID to ChatListEntryHolder(getRoomComp()!!),
        )
    }

    /**
     * The view model is scoped to this component's own viewModelStore.
     */
    val entryViewModel: Lazy<EntryViewModel> = BaseMvvmComponent.createViewModelDelegate(
        this,
        EntryViewModel::class,
        { viewModelStore },
        null
    )

    /**
     * Lets the chatEnabledData observer recompute the height only after initViews has run.
     */
    var isActive = false

    /** The room's activity, or null before the component is attached to one. */
    fun getRoomComp(): ComponentActivity? = (view as ComponentHost?)?.getActivity()

    internal val logTag = "liveEntry-bottomComp"

    override fun initViews() {
        isActive = true
        LogFacade.info(logTag, "initView")
        // A null container means the stub has not been inflated yet, so a repeated initViews skips
        // re-adding entries but still recomputes the height.
        if (entryContainer == null) {
            val viewStub = view!!.findViewById<ViewStub>(R.id.vs_multi_bottom_end_container)
            val inflateView = viewStub.inflate()
            scrollView = inflateView as NestedScrollView
            entryContainer = scrollView?.findViewById(R.id.ll_container)

            entryContainer?.let { container ->
                // Sorted by order
                val sortedEntries = entryMap.value.values.sortedWith(ValueComparator2())
                    .toList()
                // Only entries after the first get a top margin, so three entries produce two
                // DEFAULT_MARGIN gaps.
                sortedEntries.onEachIndexed { index, entryHolder ->
                    val layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    if (index > 0) {
                        layoutParams.topMargin = OverlayPanel.DEFAULT_MARGIN
                    }
                    container.addView(entryHolder.viewStub, layoutParams)
                }
            }
        }
        updateMaxHeight()
    }

    /**
     * Does nothing until initViews has created the container.
     */
    override fun updateMaxHeight() {
        entryContainer?.let { containerLayout ->
            val displayInfo = DisplayInfoProvider.getInfo()
            val activity = view!!.getActivity()

            // Worked example: content height 2200, viewScreenHeight 600 and a status bar of 80
            // give top 680. At density 3, dp2px(58) is 174, so maxHeight is 2200 − 680 − 174 −
            // ENTRY_SIZE − ENTRY_MARGIN.
            val top = displayInfo.viewScreenHeight + DimenUtils.getActivityStatusBarHeight(activity)
            val maxHeight = WindowSizeUtils.getContentHeight(activity) - top - DimenUtils.dp2px(58) -
                MembersEntryComponent.ENTRY_SIZE - MembersEntryComponent.ENTRY_MARGIN
            // Layout params are reassigned, and the change logged, only when the cap actually
            // changes, which avoids redundant relayouts.
            if (this.maxContentHeight != maxHeight) {
                LogFacade.info(logTag, "updateMaxHeight maxHeight=$maxHeight")
                this.maxContentHeight = maxHeight
                val layoutParams = containerLayout.layoutParams
                layoutParams.height = this.maxContentHeight
                containerLayout.layoutParams = layoutParams
            }
        }
    }

    override fun onCreate(lifecycle: LifecycleProvider) {
        super.onCreate(lifecycle)
        // The observer is bound to this component as lifecycle owner, so it stops with the
        // component's lifecycle.
        entryViewModel.value.chatEnabledData.observe(this) {
            if (isActive) {
                updateMaxHeight()
            }
        }
    }

    override fun attachParams(manager: ServiceRegistry) {
        // Publishes this component under ComponentLifecycle; detachParams removes the same key.
        manager.register(ComponentLifecycle::class.java, this)
    }

    override fun detachParams(manager: ServiceRegistry) {
        manager.remove(ComponentLifecycle::class.java)
    }
}
