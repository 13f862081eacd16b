/*
 * Sets up the home title bar: it inflates the bar from a stub, picks theme-dependent icons, pads
 * the bar by the status bar height, and wires the follow, live, search and logo icons to screens,
 * reports or debug tools. It also observes PrepareTagViewModel from the activity's ViewModelStore
 * and hands each non-null event to ActionDispatcher, after making sure the current tag position is
 * not negative. Coroutines for LiveNotifyCoroutine and ThemeNotifySubscriber run on the view
 * model's scope. The AppInitChecker registration made in onCreate is removed in onDestroy.
 */
package sg.dalvadex.live.home.component

import android.content.Intent
import sg.cymeza.voicechat.ActionDispatcher
import sg.cymeza.voicechat.ActionInvoker2
import sg.cymeza.voicechat.AppInitChecker
import sg.cymeza.voicechat.ChatContext
import sg.cymeza.voicechat.ComponentViewModels
import sg.cymeza.voicechat.DebugOpenerClickListener
import sg.cymeza.voicechat.DebugToolsOpener
import sg.cymeza.voicechat.FragmentUtils
import sg.cymeza.voicechat.HomeFragmentBinding
import sg.cymeza.voicechat.HomeTitleBarBinding
import sg.cymeza.voicechat.LazyUtils
import sg.cymeza.voicechat.LiveNotifyCoroutine
import sg.cymeza.voicechat.PrepareTagViewModel
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.StatusBarUtils
import sg.cymeza.voicechat.ThemeNotifySubscriber
import sg.cymeza.voicechat.ThemeUtils
import sg.cymeza.voicechat.ViewClickHelper
import sg.cymeza.voicechat.launchSafely
import sg.evreria.arch.mvvm.ViewComponent
import sg.dalvadex.live.home.tab.follow.FollowLiveActivity
import sg.dalvadex.live.home.tabfun.report.HomeBottomTabReporter
import sg.dalvadex.live.search.SearchActivity

class HomeHeaderComponent(lifecycleOwner: ChatContext, viewBinding: HomeFragmentBinding) :
    ViewComponent(lifecycleOwner),
    AppInitChecker.EventListener {
    val viewModel: PrepareTagViewModel by ComponentViewModels.createViewModelLazy(
        this,
        PrepareTagViewModel::class,
        { getActivity()!!.viewModelStore },
        null
    )
    val viewBinding: HomeFragmentBinding
    val headerBinding: HomeTitleBarBinding by LazyUtils.lazyNone {
        HomeTitleBarBinding.bind(viewBinding.homeTitleBarViewStub.inflate())
    }

    init {
        this.viewBinding = viewBinding
    }

    override fun onCreate() {
        super.onCreate()
        val activity = getActivity()
        if (activity != null) {
            headerBinding.run {
                // Each pickByTheme call chooses one of its two drawables according to the current
                // theme.
                liveIcon.setImageResource(ThemeUtils.pickByTheme<Int>(R.drawable.a2x, R.drawable.a2y))

                val follow = ThemeUtils.pickByTheme<Int>(R.drawable.a2v, R.drawable.a2w)
                followIcon.setImageResource(follow)

                val search = ThemeUtils.pickByTheme<Int>(R.drawable.a31, R.drawable.a32)
                searchIcon.setImageResource(search)

                // The status bar height is read from the activity window and applied as top
                // padding of the header root.
                val statusBarHeight = StatusBarUtils.getStatusBarHeight(activity.window)
                FragmentUtils.applyTopPadding(statusBarHeight, root)

                // The three icons use debounced listeners, and each one also reports a click with
                // its own second code.
                ViewClickHelper.setDebouncedClickListener(followIcon) {
                    activity.startActivity(Intent(activity, FollowLiveActivity::class.java))
                    HomeBottomTabReporter.report("0", "3")
                }

                ViewClickHelper.setDebouncedClickListener(liveIcon) {
                    HomeBottomTabReporter.report("0", "2")
                    ActionInvoker2(this@HomeHeaderComponent, 0).invoke()
                }
                ViewClickHelper.setDebouncedClickListener(searchIcon) {
                    activity.startActivity(Intent(activity, SearchActivity::class.java))
                    HomeBottomTabReporter.report("0", "4")
                }

                logoIcon.setImageResource(ThemeUtils.pickByTheme<Int>(R.drawable.a2z, R.drawable.a30))
                // The logo uses a plain click listener rather than the debounced helper, with
                // DebugToolsOpener holding the logo view.
                val debugToolsOpener = DebugToolsOpener(logoIcon)
                logoIcon.setOnClickListener(DebugOpenerClickListener(debugToolsOpener))
            }
        }
        viewModel.tags.observe(this) { }
        // Cleared events are ignored.
        viewModel.eventSource.observe(this) { eventSource ->
            if (eventSource == null) {
                return@observe
            }
            // A negative position, such as -1, is raised to 0 before the event is dispatched.
            if (viewModel.currentTagPosition < 0) {
                viewModel.currentTagPosition = 0
            }
            // The header shows what the switched-to tab wants (logo, title, search; none on the me tab).
            ActionDispatcher(this, 2).invoke(eventSource)
        }

        val tagViewModel = viewModel
        // Both coroutines run on the view model's scope, and onDestroy here does not cancel them.
        tagViewModel.getScope().launchSafely { LiveNotifyCoroutine(tagViewModel).run() }
        tagViewModel.getScope().launchSafely { ThemeNotifySubscriber(tagViewModel).invokeSuspend() }

        AppInitChecker.addReadyCallback(this)
    }

    override fun onReady() {
    }

    override fun onDestroy() {
        // Removed before super.onDestroy, which undoes the registration made at the end of
        // onCreate.
        AppInitChecker.removeReadyCallback(this)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // These three reports are sent on every onStart, so each return to the screen sends them
        // again.
        HomeBottomTabReporter.report("0", "7")
        HomeBottomTabReporter.report("0", "6")
        HomeBottomTabReporter.report("0", "8")
    }
}
