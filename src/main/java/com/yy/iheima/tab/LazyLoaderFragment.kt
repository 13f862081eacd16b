/*
 * Defers building a tab's real content until the tab first becomes fully visible when the
 * "lazy_load" argument is set; otherwise content is built in onCreateView as usual. In lazy mode
 * onCreateView returns an inflated LazyLoadFrameLayout placeholder. onFirstVisible later runs
 * prepareContent, deferCreateView, restoreFromBundle and the start and show hooks, then clears
 * lazyLoad. While lazyLoad is still true, inflateContent and setContentView put subclass views
 * inside the placeholder. checkLoadData2 calls loadData2 at most once until onDestroy, and reports
 * onLoadFailed(2) instead when there is no network.
 */
package com.yy.iheima.tab

import android.os.Bundle
import android.view.View
import com.yy.iheima.LazyLoadFrameLayout
import sg.cymeza.voicechat.AppUtils3
import sg.cymeza.voicechat.AudioListener
import sg.cymeza.voicechat.PairDispatchTask
import sg.cymeza.voicechat.DeferredTask6
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.NetworkStateUtil
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ServiceGlobals
import sg.cymeza.voicechat.ThreadUtils2
import sg.cymeza.voicechat.YYLog

open class LazyLoaderFragment : BaseTabFragment(), AudioListener {

    companion object {
        const val DEFAULT_ZERO = 0

        fun markLazyLoad(fragment: LazyLoaderFragment) = LazyLoadArguments.markLazyLoad(fragment)
    }

    object LazyLoadArguments {
        fun markLazyLoad(fragment: LazyLoaderFragment) {
            // Keeps any existing arguments and only adds the flag, creating a new Bundle when none
            // was set.
            fragment.arguments = (fragment.arguments ?: Bundle()).let {
                it.putBoolean("lazy_load", true)
                it
            }
        }
    }

    var lazyLoad = false
    /**
     * Read from the "forced_left" argument and handed to the placeholder layout; Int.MIN_VALUE
     * means no pinned edge.
     */
    var forcedLeft = Int.MIN_VALUE

    @JvmField
    var contentCreated = false
    val isContentCreated get() = contentCreated
    /**
     * Never reset, so DeferredTask6 is scheduled at most once per instance, whether from
     * dispatchPendingResult or onFirstVisible.
     */
    private var loadScheduled = false
    private var dataLoaded = false

    private var lazyLayout: LazyLoadFrameLayout? = null
    private var savedState2: Bundle? = null

    /**
     * A lazy fragment still showing its placeholder has no content yet, so it skips loading here.
     */
    final override fun onRestoreState(savedInstanceState: Bundle?) {
        if (contentCreated) {
            checkLoadData2()
        }
    }

    override fun dispatchPendingResult() {
        super.dispatchPendingResult()
        // Lazy fragments schedule this task from onFirstVisible instead, once their content
        // exists.
        if (!lazyLoad) {
            if (!loadScheduled && contentCreated) {
                loadScheduled = true
                // run on the main thread, ahead of queued messages
                val task = DeferredTask6(this, 1)
                if (!ThreadUtils2.isUiThread()) {
                    ThreadUtils2.mainThread.handler.postAtFrontOfQueue(task)
                    // Posting and returning keeps the task from also running synchronously on this
                    // worker thread.
                    return
                }
                task.run()
            }
        }
    }

    override fun onInitContent(savedInstanceState: Bundle?) {
        LogFacade.info(
            "LazyLoaderFragmentV2",
            " onCreateView isLazyLoad: $lazyLoad class: ${this.javaClass.name}"
        )

        // Kept so a later onFirstVisible can pass the same bundle to deferCreateView and
        // restoreFromBundle.
        savedState2 = savedInstanceState

        if (lazyLoad) {
            val layout = NewResourceUtils.inflate(
                this.context,
                R.layout.ll,
                mContainer
            ) as LazyLoadFrameLayout
            lazyLayout = layout
            layout.forcedLeft = forcedLeft
            contentView = layout
        } else {
            // Called while contentCreated is still false, because deferCreateView does nothing
            // once the flag is set.
            deferCreateView(savedInstanceState)
            contentCreated = true
            // Loading waits for the service to be bound; otherwise onStateChanged or
            // onRestoreState can start it later.
            if (ServiceGlobals.isBound()) {
                checkLoadData2()
            }
        }
    }

    final override fun onFirstVisible() {
        LogFacade.info(
            "LazyLoaderFragmentV2",
            "onFirstAllVisible class: ${this.javaClass.name}"
        )
        if (lazyLoad) {
            prepareContent()
            // Same order as the eager path: the deferred creation is scheduled before
            // contentCreated becomes true.
            deferCreateView(savedState2)
            contentCreated = true
            restoreFromBundle(savedState2)

            // onStart and onResume skipped these hooks while lazyLoad was true, so they are called
            // here instead.
            onStartVisible()
            onShowVisible()

            if (ServiceGlobals.isBound()) {
                checkLoadData2()
            }

            if (ServiceGlobals.isBound() && !loadScheduled) {
                loadScheduled = true
                val task = DeferredTask6(this, 1)
                if (ThreadUtils2.isUiThread()) {
                    task.run()
                } else {
                    ThreadUtils2.mainThread.handler.postAtFrontOfQueue(task)
                }
            }

            // Cleared last, so inflateContent or setContentView calls made during the steps above
            // still go into the placeholder, and later onStart and onResume call the hooks
            // directly.
            lazyLoad = false
        }
    }

    final override fun onData(type: Int, data: ByteArray?) {
    }

    // should invoke when serviceBound and dataIsNull
    open fun checkLoadData2() {
        LogFacade.info("LazyLoaderFragmentV2", "checkLoadData ${this.javaClass.name}")
        // dataLoaded is set only after loadData2 runs; an offline attempt leaves it false so a
        // later call can retry.
        if (!dataLoaded) {
            if (!NetworkStateUtil.isNetworkConnected()) {
                onLoadFailed(2)
                return
            }
            loadData2()
            dataLoaded = true
        }
    }

    override fun onStateChanged(state: Int) {
        // State 2 reloads only once content exists, so a lazy placeholder is not filled with data
        // early.
        if (state == 2
            && contentCreated
        ) {
            checkLoadData2()
        }
    }

    // data init
    protected open fun loadData2() {}

    protected open fun restoreFromBundle(savedInstanceState: Bundle?) {}

    protected open fun prepareContent() {}

    protected open fun deferCreateView(savedInstanceState: Bundle?) {
        // The view-creation task runs at most while content is not yet created. With an activity
        // window it is posted to the decor view and runs on a later main-loop pass; without one it
        // runs right away.
        if (!contentCreated) {
            val mainView = activity?.window?.decorView
            if (mainView != null) {
                mainView.post(PairDispatchTask(2, this, savedInstanceState))
            } else {
                YYLog.info("LazyLoaderFragmentV2", "run onCreateViewInNext synchronization for dissatisfy condition")
                PairDispatchTask(2, this, savedInstanceState).run()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils3.register(this)

        // A missing argument or missing arguments bundle both give Int.MIN_VALUE.
        forcedLeft = this.arguments?.getInt("forced_left", Int.MIN_VALUE)
            ?: Int.MIN_VALUE

        // Saved state is used only when it contains "lazy_load"; otherwise the arguments decide.
        // For example, a restored bundle without the key and arguments marked by markLazyLoad give
        // true, and no key anywhere gives false.
        lazyLoad = (savedInstanceState?.takeIf { it.keySet().contains("lazy_load") } ?: arguments)
            ?.getBoolean("lazy_load")
            ?: false
        // Eager fragments prepare right away; lazy ones wait for onFirstVisible.
        if (!lazyLoad) {
            prepareContent()
        }
    }

    override fun onDestroy() {
        LogFacade.info("LazyLoaderFragmentV2", "onDestroy ${this.javaClass.name}")
        // Both flags are reset so a later load or view creation on this instance starts over.
        this.contentCreated = false
        this.dataLoaded = false
        AppUtils3.unregister(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        LogFacade.info("LazyLoaderFragmentV2", "onDestroyView ${this.javaClass.name}")
        // Stops onStateChanged and onRestoreState from loading into a destroyed view, and lets a
        // new deferCreateView proceed.
        this.contentCreated = false
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // While still lazy, onFirstVisible calls onShowVisible instead.
        if (!lazyLoad) {
            onShowVisible()
        }
    }

    final override fun onStart() {
        super.onStart()
        // While still lazy, onFirstVisible calls onStartVisible instead.
        if (!lazyLoad) {
            onStartVisible()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (!lazyLoad) {

        }
    }

    open fun onStartVisible() {
    }

    open fun onShowVisible() {
    }

    protected fun inflateContent(layoutId: Int) {
        val placeholder = this.lazyLayout
        // Inflates into the placeholder with attachToRoot true, so contentView stays the
        // placeholder that onCreateView already returned.
        if (lazyLoad && placeholder != null) {
            placeholder.removeAllViews()
            inflater.inflate(layoutId, placeholder, true)
            contentView = placeholder
        } else {
            // Without a placeholder the layout is inflated detached, using mContainer only for
            // layout parameters.
            contentView = inflater.inflate(layoutId, mContainer, false)
        }
        LogFacade.info(
            "LazyLoaderFragmentV2",
            "setContentView isLazyLoad: $lazyLoad layout: $placeholder contentView: $contentView class: ${this.javaClass.name}"
        )
    }

    @JvmName("replaceContentView")
    protected fun setContentView(contentView: View) {
        val placeholder = this.lazyLayout
        // In lazy mode the given view replaces the placeholder's children, and contentView stays
        // the placeholder already in the hierarchy.
        if (lazyLoad && placeholder != null) {
            placeholder.removeAllViews()
            placeholder.addView(contentView)
            this.contentView = placeholder
        } else {
            this.contentView = contentView
        }
    }

    open fun onLoadFailed(code: Int) {
    }
}
