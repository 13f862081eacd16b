/*
 * Overlay panel that shows activity-center entries in a ViewPager2 and advances one page every 3
 * seconds. bind sets up the pager, adapter and LiveActViewModel observers once, and later calls
 * only refresh the list and restart the timer. The carousel coroutine runs in the view model's
 * scope and is cancelled and relaunched by restartCarousel. The page callback keeps currentIndex
 * in sync and pauses auto-scroll while the user drags.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import sg.dalvadex.live.component.roomdetail.RoomDetailReporter
import sg.dalvadex.live.protocol.room.activities.ActCenterEnterance

class ActCenterCarouselView(context: ComponentActivity): OverlayPanel(context, R.layout.k5) {
    private val activityContext: Context = context
    override val priority: Int
        get() = 400

    private lateinit var carouselVP: ViewPager2
    private lateinit var adapter: MultiTypeListAdapter<ActCenterEnterance>
    /**
     * Resolves to null when the context is not a ComponentActivity; every use then skips the
     * view-model work.
     */
    val viewModelLazy = lazy {
        (activityContext as? ComponentActivity)?.let { ViewModelProvider(it)[LiveActViewModel::class.java] }
    }

    var carouselJob: ExceptionHandledJob? = null
    private var currentIndex = 0
    private val intervalMs = 3000L

    private var autoScroll = true
    override val order: Int
        get() = 1
    companion object {
        /**
         * Held in the companion object, so the first-entry exposure is reported at most once per
         * process, across all instances.
         */
        var reported = false
    }

    override fun shouldShow(): Boolean {
        // Assumes config is an ActCenterEntranceItem; the panel stays hidden when its entry list
        // is empty.
        return super.shouldShow() && (config as ActCenterEntranceItem).data.isNotEmpty()
    }

    override fun onShown() {
        restartCarousel()
    }

    override fun bind() {
        // bind can run more than once, so this guard keeps the adapter and observers from being
        // registered twice.
        if (!::carouselVP.isInitialized) {
            carouselVP = contentView.findViewById(R.id.vp_act_entry_carousel)
            adapter = MultiTypeListAdapter(ActEntryDiffCallback())
            adapter.register(ActCenterEnterance::class.java, CenterEnteranceAdapterDelegate { act ->
                viewModelLazy.value?.onActEntry(act)
            })

            carouselVP.adapter = adapter

            carouselVP.registerOnPageChangeCallback(CarouselPageChangeCallback())
            // Receives only distinct values, so a repeated identical state does not rebuild the
            // list.
            viewModelLazy.value?.panelShownState?.distinctUntilChanged()?.observe(activityContext as LifecycleOwner) {
                updateEntries(it == true)
            }
            viewModelLazy.value?.panelShownEvent?.distinctUntilChanged()?.observe(activityContext as LifecycleOwner) {
                restartCarousel()
                updateEntries(it == true)
            }
        }
        // Only a visible panel that has entries starts the timer, which uses the view model's
        // current live-start state.
        if (shouldShow() && container.visibility == View.VISIBLE) {
            restartCarousel()
            updateEntries(viewModelLazy.value?.panelShownState?.value == true)
        }
    }


    /**
     * Cancels any running job before launching, so at most one timer advances the pager. It waits
     * one interval, then moves forward and wraps around. For example, with 3 items and
     * currentIndex 2, the next index is 0.
     */
    fun restartCarousel() {
        if (container.visibility != View.VISIBLE) return
        carouselJob?.cancel(null)
        val viewModel = viewModelLazy.value ?: return
        carouselJob = CoroutineBuilders.launchWithDefaults(viewModel.getScope()) {
            delay(intervalMs)
            while (true) {
                // ViewPager2 must be changed on the dispatcher held by DispatcherHolder, not on
                // the view-model scope's own thread.
                withContext(DispatcherHolder.scope) {
                    val nextIndex = if (currentIndex == adapter.itemCount - 1) 0 else currentIndex + 1
                    carouselVP.setCurrentItem(nextIndex, true)
                }
                delay(intervalMs)
            }
        }
    }


    /**
     * When the live-start state is true and there are at least two entries, the first entry is
     * left out. For example, 4 items show as items 1 to 3, and a single item is always shown.
     */
    fun updateEntries(liveStartState: Boolean)  {
        val items = (config as ActCenterEntranceItem).data
        val size = items.size
        LogFacade.info("liveEntry-carousel", "updateList $liveStartState size=$size")
        val list = if (liveStartState && size > 1) {
            items.subList(1, size)
        } else {
            items
        }

        adapter.submitList(list)
        // Reports the id of the first visible entry, with fixed codes "3" and "1", only once.
        if (list.isNotEmpty() && !reported) {
            reported = true
            RoomDetailReporter.reportActEntry("3", "1", list.first().id.toString())
        }
    }



    /**
     * Any swipe cancels the timer, and returning to idle restarts the full 3-second wait, so
     * manual and automatic paging never overlap.
     */
    inner class CarouselPageChangeCallback() : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            currentIndex = position
        }
        override fun onPageScrollStateChanged(state: Int) {
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                runCatching {
                    restartCarousel()
                }
            } else {
                if (carouselJob?.isActive == true) carouselJob?.cancel(null)
            }
        }
    }

    /**
     * The overlay is a fixed 60 by 60 dp square.
     */
    override fun createLayoutParams(): FrameLayout.LayoutParams {
        return FrameLayout.LayoutParams(ScreenUtils.dpToPx(60f), ScreenUtils.dpToPx(60f))
    }
}
