/*
 * Lays a window out edge to edge by hand. applyCompat attaches an InsetsListener to the
 * android.R.id.content view. On each insets dispatch the listener works out which system bars the
 * window draws into or hides, paints colored mock views where visible bars lie, and pads one
 * content view by the insets it must not sit under. applyCompat loads bar colors from decor-view
 * tags or the theme and moves status out of Pending. Disabler.disable turns an enabled instance
 * off again. The mocks, the cached colors and the listener are the state these three paths share.
 */
package com.pririza.mobile.edge2edge

import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import com.pririza.mobile.edge2edge.options.LightBarMode
import sg.cymeza.voicechat.DrawToSysUiBehavior
import sg.cymeza.voicechat.EdgeToEdgeHelper
import sg.cymeza.voicechat.EdgeToEdgeUtils
import androidx.core.graphics.Insets
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.NavBarContrastHelper
import androidx.core.view.OnApplyWindowInsetsListener
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ViewBackgrounds
import androidx.core.view.ViewCompat
import sg.cymeza.voicechat.WindowInsetsCompat
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.edge2EdgeCompat

/**
 * One instance serves one EdgeToEdgeHelper host. Every window access goes through that host, so
 * the host must still have a window whenever a listener pass or applyCompat runs.
 */
class Edge2EdgeCompat(val host: EdgeToEdgeHelper) {
    /**
     * This color is used only as the background of the nav-bar mock when the mock is created.
     * Changing the field afterwards does not repaint a mock that already exists.
     */
    var navBarColor = 0
    /**
     * Set when navBarColor came from a decor-view tag rather than from the theme. When it is true,
     * applyCompat keeps that value instead of reading the theme.
     */
    var navBarColorCached = false
    var navBarMock: View? = null
    var statusBarColor = 0
    var statusBarColorCached = false
    var statusBarMock: View? = null
    /**
     * applyCompat does work only while this is Pending. Disabler resets Enable back to Pending, so
     * a later applyCompat can run again.
     */
    var status: Status = Status.Pending
    /**
     * Kept so that Disabler can mute the listener and detach it from the content view.
     */
    private var insetsListener: InsetsListener? = null

    enum class Status {
        Pending,
        Enable,
        Disable
    }

    /**
     * Creating an instance is enough to take over insets dispatch for content, because the
     * constructor registers the instance as that view's listener.
     */
    inner class InsetsListener(val content: ViewGroup) : OnApplyWindowInsetsListener {
        /**
         * Set by Disabler, so any dispatch that still reaches this listener passes the insets
         * through untouched.
         */
        var disabled = false

        init {
            ViewCompat.setOnApplyWindowInsetsListener(this.content, this)
        }

        /**
         * Returns the incoming insets in every branch except one: when the compat host hands back
         * different insets, those are returned instead.
         */
        override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            if (disabled) {
                return insets
            }
            var insetAutoPaddingView: View? = null
            // 7 = WindowInsetsCompat.Type.systemBars()
            val insetsForSys = insets.getInsets(7)
            LogFacade.info(TAG, "" + host.targetName + "#onApplyWindowInsets insetsForSys=" + insetsForSys)
            // The compat host gets the first chance at the insets. Any result not equal to the
            // input counts as handled, and then no mocks or padding are touched on this pass.
            val compatHost = host.compatHost
            if (compatHost != null) {
                val result = compatHost.dispatchOnApplyWindowInsets(view, insets)
                if (result != insets) {
                    YYLog.info(TAG, "" + host.targetName + "#WindowInsets has been process by host? retInsets=" + result)
                    return result
                }
                insetAutoPaddingView = compatHost.insetAutoPaddingView
            }
            // The padding target is chosen in order: the compat host's view, then
            // EdgeToEdgeUtils.findContentChild. If neither yields a view, this pass does nothing.
            if (insetAutoPaddingView == null) {
                insetAutoPaddingView = EdgeToEdgeUtils.findContentChild(host.getWindow())
                if (insetAutoPaddingView == null) {
                    YYLog.warn(TAG, "" + host.targetName + "#onApplyWindowInsets: keep silent as autoPaddingView is null!")
                    return insets
                }
            }
            // This getter throws if the host has no window, so the rest of the pass needs one.
            val win = this@Edge2EdgeCompat.window
            // 1024 = WindowManager.LayoutParams.FLAG_FULLSCREEN
            val behaviorForSettings = if ((win.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
                DrawToSysUiBehavior(false, false, true, false)
            } else {
                DrawToSysUiBehavior(false, false, false, false)
            }
            // The settings-derived behavior, the decor view's flags and the window attributes'
            // flags each vote. Any one of them can switch a field on.
            val behaviorDecor = DrawToSysUiBehavior.fromFlags(win.decorView.systemUiVisibility)
            val behaviorAttr = DrawToSysUiBehavior.fromFlags(win.attributes.systemUiVisibility)
            // The arguments are in the order drawToStatus, drawToNavi, hideStatusBar, hideNavBar.
            // Each field is the OR of its three sources. For example, FLAG_FULLSCREEN alone makes
            // hideStatusBar true, so the status mock is hidden.
            val behavior = DrawToSysUiBehavior(behaviorDecor.drawToStatus || behaviorAttr.drawToStatus || behaviorForSettings.drawToStatus, behaviorDecor.drawToNavi || behaviorAttr.drawToNavi || behaviorForSettings.drawToNavi, behaviorDecor.hideStatusBar || behaviorAttr.hideStatusBar || behaviorForSettings.hideStatusBar, behaviorDecor.hideNavBar || behaviorAttr.hideNavBar || behaviorForSettings.hideNavBar)
            YYLog.info(TAG, "" + host.targetName + "#onApplyWindowInsets: behavior=" + behavior + " insetsForSys=" + insetsForSys)
            // The host sees the raw insets before any mock or padding changes are made.
            host.applyInsets(insets)
            // A mock view painted with the status bar color sits under the status bar.
            if (!behavior.hideStatusBar) {
                val existingMock = statusBarMock
                // The mock is created lazily on the first pass that shows the status bar, then
                // reused on later passes. It starts GONE.
                val mockView = existingMock ?: run {
                    LogFacade.info(TAG, "" + host.targetName + "# install statusBar mock.")
                    val target = (window.findViewById<View>(android.R.id.content) as ViewGroup)
                    val newMock = View(window.context)
                    newMock.setVisibility(View.GONE)
                    newMock.setId(R.id.dummy_status_bar_background)
                    newMock.setBackgroundColor(statusBarColor)
                    // This is the width/height overload of addView, so the mock is appended after
                    // the existing children with a 0×0 size. The real size comes from
                    // layoutParamsFor below.
                    target.addView(newMock, 0, 0)
                    this@Edge2EdgeCompat.statusBarMock = newMock
                    newMock
                }
                // 1 = WindowInsetsCompat.Type.statusBars()
                val mockParams = Edge2EdgeCompat.layoutParamsFor(insets.getInsets(1))
                val oldParams = mockView.layoutParams
                // The params are reassigned only when size or gravity changed. This avoids a fresh
                // layout request on every dispatch with the same insets.
                if (!(oldParams is FrameLayout.LayoutParams && oldParams.height == mockParams.height && oldParams.width == mockParams.width && oldParams.gravity == mockParams.gravity)) {
                    mockView.layoutParams = mockParams
                    LogFacade.info(TAG, "setupStatusBarMock: LayoutParam(w, h) = (" + mockParams.width + ", " + mockParams.height + ')')
                }
                // The mock is made visible only once it has a positive width or height. All-zero
                // insets give 0×0, so a hidden mock stays hidden.
                val isSizeZero = mockParams.height > 0 || mockParams.width > 0
                if (mockView.getVisibility() != View.VISIBLE && isSizeZero) {
                    LogFacade.info(TAG, "setupStatusBarMock: visible")
                    mockView.setVisibility(View.VISIBLE)
                }
            } else if (statusBarMock?.getVisibility() == View.VISIBLE) {
                LogFacade.info(TAG, "setupStatusBarMock: gone.")
                statusBarMock?.setVisibility(View.GONE)
            }
            // A mock view painted with the navigation bar color sits under the navigation bar.
            if (!behavior.hideNavBar) {
                val existingMock = navBarMock
                val mockView = existingMock ?: run {
                    LogFacade.info(TAG, "" + host.targetName + "#install navBar mock.")
                    val target = (window.findViewById<View>(android.R.id.content) as ViewGroup)
                    val newMock = View(window.context)
                    newMock.setVisibility(View.GONE)
                    newMock.setId(R.id.dummy_navigation_bar_background)
                    newMock.setBackgroundColor(navBarColor)
                    // The nav mock is appended with explicit 0×0 FrameLayout params. It is sized
                    // below, in the same way as the status mock.
                    target.addView(newMock, FrameLayout.LayoutParams(0, 0))
                    this@Edge2EdgeCompat.navBarMock = newMock
                    newMock
                }
                // 2 = WindowInsetsCompat.Type.navigationBars()
                val mockParams = Edge2EdgeCompat.layoutParamsFor(insets.getInsets(2))
                val oldParams = mockView.layoutParams
                if (!(oldParams is FrameLayout.LayoutParams && oldParams.height == mockParams.height && oldParams.width == mockParams.width && oldParams.gravity == mockParams.gravity)) {
                    mockView.layoutParams = mockParams
                    LogFacade.info(TAG, "setupNavBarMock: LayoutParam(w, h) = (" + mockParams.width + ", " + mockParams.height + ')')
                }
                val isSizeZero = mockParams.height > 0 || mockParams.width > 0
                // The steps in this block run only when the mock changes from hidden to visible,
                // not on every later dispatch.
                if (mockView.getVisibility() != View.VISIBLE && isSizeZero) {
                    LogFacade.info(TAG, "setupNavBarMock: visible")
                    mockView.setVisibility(View.VISIBLE)
                    val hostWindow = this@Edge2EdgeCompat.window
                    // isNavigationBarContrastEnforced exists only from Android Q, hence the
                    // version check before it is read.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && hostWindow.isNavigationBarContrastEnforced) {
                        NavBarContrastHelper.disableNavBarContrast(hostWindow)
                    }
                    // Passes the padded content view, so refreshNavBarIcon can fall back to that
                    // view's own or its ancestors' background colors.
                    this@Edge2EdgeCompat.refreshNavBarIcon(mockView, insetAutoPaddingView)
                }
            } else if (navBarMock?.getVisibility() == View.VISIBLE) {
                LogFacade.info(TAG, "setupNavBarMock: gone.")
                navBarMock?.setVisibility(View.GONE)
            }
            // Each bit names an inset type to pad for, using the values given in the comments
            // here. Example: with autoTopPadding and autoBottomPadding on, no drawing into either
            // bar and no adjustResize, the flag is 1 or 2 = 3.
            var needApplyFlag = 0
            if (!behavior.drawToStatus && host.getCompatOptions().autoTopPadding) {
                needApplyFlag = 1
            }
            if (!behavior.drawToNavi && host.getCompatOptions().autoBottomPadding) {
                needApplyFlag = needApplyFlag or 2
            }
            // 240 = SOFT_INPUT_MASK_ADJUST, 16 = SOFT_INPUT_ADJUST_RESIZE, 8 = WindowInsetsCompat.Type.ime()
            val softInputMode = this@Edge2EdgeCompat.window.attributes.softInputMode and 240
            // Keyboard insets are padded only when the window asks for adjustResize and the
            // options request a mock of it.
            if (softInputMode == 16 && host.getCompatOptions().mockAdjustResize) {
                needApplyFlag = needApplyFlag or 8
            }
            val paddingInsets = insets.getInsets(needApplyFlag)
            // The view's original padding is saved once in a tag. Each pass adds insets to that
            // base, not to the already padded value, so repeated dispatches do not pile up.
            var originPaddings = insetAutoPaddingView.getTag(R.id.tag_origin_paddings) as? Insets
            if (originPaddings == null) {
                originPaddings = Insets.of(insetAutoPaddingView.paddingLeft, insetAutoPaddingView.paddingTop, insetAutoPaddingView.paddingRight, insetAutoPaddingView.paddingBottom)
                insetAutoPaddingView.setTag(R.id.tag_origin_paddings, originPaddings)
            }
            LogFacade.info(TAG, "" + host.targetName + "#setupAutoPadding: paddingInsets=" + paddingInsets + " originPaddings=" + originPaddings)
            // Example: an original top padding of 10 and status-bar insets of 60 give a top
            // padding of 70. A second pass with the same insets gives 70 again, not 130.
            val totalPaddings = Insets.of(originPaddings.left + paddingInsets.left, originPaddings.top + paddingInsets.top, originPaddings.right + paddingInsets.right, originPaddings.bottom + paddingInsets.bottom)
            YYLog.info(TAG, "" + host.targetName + "#setupAutoPadding " + totalPaddings + " to " + insetAutoPaddingView)
            insetAutoPaddingView.setPadding(totalPaddings.left, totalPaddings.top, totalPaddings.right, totalPaddings.bottom)
            return insets
        }
    }

    /**
     * disable can be called before or after applyCompat. Only an instance whose status is Enable
     * is switched off.
     */
    object Disabler {
        @JvmStatic
        fun disable(win: Window) {
            var host: Edge2EdgeCompat?
            val edgeToEdgeCompat = win.edge2EdgeCompat
            if (edgeToEdgeCompat != null) {
                host = edgeToEdgeCompat
            } else {
                host = null
            }
            // Setting Pending rather than Disable leaves the instance ready for another
            // applyCompat call.
            if (host != null && host.status == Edge2EdgeCompat.Status.Enable) {
                host.status = Edge2EdgeCompat.Status.Pending
                host.statusBarMock?.visibility = View.GONE
                host.navBarMock?.visibility = View.GONE
                // Muting the listener and unregistering it are both done, so a dispatch already in
                // progress also passes through unchanged.
                val listener = host.insetsListener
                if (listener != null) {
                    listener.disabled = true
                    ViewCompat.setOnApplyWindowInsetsListener(listener.content, null)
                }
            }
            // This tag is set on the decor view every time, including when the window has no
            // compat instance.
            win.getDecorView().setTag(R.id.tag_edge2edge_compat_disable, true)
        }
    }

    /**
     * Throws IllegalArgumentException, naming the host target, when the host has no window.
     */
    private val window: Window
        get() {
            return host.getWindow() ?: throw IllegalArgumentException("get null window of " + host.targetName)
        }

    /**
     * Sets light or dark nav-bar icons according to the lightNavBar option. True and False force
     * the setting. Auto derives it from a background color. Non changes nothing.
     */
    fun refreshNavBarIcon(view: View, decorView: View?) {
        LogFacade.info(TAG, "refreshNavBarIconLight")
        val lightNavBar = host.getCompatOptions().lightNavBar
        if (lightNavBar == LightBarMode.True) {
            EdgeToEdgeUtils.setLightNavBar(window, true)
        } else if (lightNavBar == LightBarMode.False) {
            EdgeToEdgeUtils.setLightNavBar(window, false)
        } else if (lightNavBar == LightBarMode.Auto) {
            // Auto first tries the mock's own ColorDrawable. A color of 0 counts as "no color" and
            // moves on to the ancestor walk.
            val bg = view.getBackground() as? ColorDrawable
            if (bg != null) {
                val color = bg.getColor()
                if (!(color == 0)) {
                    EdgeToEdgeUtils.updateBarsForColor(window, color)
                    return
                }
            }
            // Walk up from the padded view until a background color is found.
            var v = decorView
            while (true) {
                if (v == null) {
                    LogFacade.info(TAG, "refreshNavBarIconLight: skipped as color not found!")
                    break
                }
                // Example: if the mock's color is 0 and decorView has no background, but its
                // parent has a non-zero color, that parent's color is passed to
                // updateBarsForColor.
                val color = ViewBackgrounds.getColor(v.background)
                if (color != 0) {
                    LogFacade.info(TAG, "refreshNavBarIconLight: by SelfOrAncestorBgColor.${EdgeToEdgeUtils.colorToString(color)}")
                    EdgeToEdgeUtils.updateBarsForColor(window, color)
                    break
                }
                // The walk stops at the first parent that is not a View, such as the view root,
                // without changing the bars.
                val vp = v.parent as? View
                if (vp != null) {
                    v = vp
                } else {
                    LogFacade.info(TAG, "refreshNavBarIconLight: skipped as color not found!")
                    break
                }
            }
        } else if (lightNavBar == LightBarMode.Non) {
            LogFacade.info(TAG, "refreshNavBarIconLight: skipped as do nothing!")
        }
    }

    /**
     * Runs at most once per Pending period. It ends in Disable when compat is turned off,
     * otherwise in Enable, even if no content view was found.
     */
    fun applyCompat() {
        if (status != Status.Pending) {
            return
        }
        val win = host.getWindow()
        if (win != null) {
            val decorView = win.decorView
            // A bar color stored on the decor view is used once: the tag is cleared and the cached
            // flag set, so the theme lookup below does not overwrite it.
            val statusBarColorBeforeApply = decorView.getTag(R.id.tag_status_bar_color) as? Int
            if (statusBarColorBeforeApply != null) {
                val lastSetStatusBarColor = statusBarColorBeforeApply
                decorView.setTag(R.id.tag_status_bar_color, null)
                statusBarColor = lastSetStatusBarColor
                LogFacade.info(TAG, "load statusBarColor by Cache. ${EdgeToEdgeUtils.colorToString(lastSetStatusBarColor)}")
                statusBarColorCached = true
            }
            val navBarColorBeforeApply = decorView.getTag(R.id.tag_nav_bar_color) as? Int
            if (navBarColorBeforeApply != null) {
                val lastSetNavBarColor = navBarColorBeforeApply
                decorView.setTag(R.id.tag_nav_bar_color, null)
                navBarColor = lastSetNavBarColor
                LogFacade.info(TAG, "load navBarColor by Cache. ${EdgeToEdgeUtils.colorToString(lastSetNavBarColor)}")
                navBarColorCached = true
            }
        }
        // With compat off, only colors taken from the tags are applied, and they are applied
        // straight through the Window API. No listener or mocks are set up.
        if (!host.getCompatOptions().enableCompat) {
            status = Status.Disable
            if (statusBarColorCached) {
                LogFacade.warn(TAG, "applyPendingBarColorsWhenCompatDisabled, statusBarColor isn't support by sysApi.")
                host.getWindow()?.statusBarColor = statusBarColor
            }
            if (navBarColorCached) {
                host.getWindow()?.navigationBarColor = navBarColor
                LogFacade.warn(TAG, "applyPendingBarColorsWhenCompatDisabled, set navBarColor by sysApi.")
            }
            return
        }
        val compatHost = host.compatHost
        // Theme colors are read only when there is no compat host padding view, and only for
        // colors not already loaded from tags.
        if (compatHost == null || compatHost.insetAutoPaddingView == null) {
            if (!statusBarColorCached) {
                statusBarColor = EdgeToEdgeUtils.getStatusBarColor(window)
                LogFacade.info(TAG, "load statusBarColor by theme. ${EdgeToEdgeUtils.colorToString(this.statusBarColor)}")
            }
            if (!navBarColorCached) {
                navBarColor = EdgeToEdgeUtils.getNavigationBarColorForNonEdge2Edge(window)
                LogFacade.info(TAG, "load navBarColor by theme. ${EdgeToEdgeUtils.colorToString(this.navBarColor)}")
            }
        }
        var content = window.findViewById<View>(android.R.id.content) as ViewGroup?
        if (content == null) {
            YYLog.warn(TAG, "#" + host.targetName + " find the view with R.id.content occur null.")
        } else {
            // Registers itself on content through its constructor. If content is null, no listener
            // is attached, yet status still becomes Enable.
            insetsListener = InsetsListener(content)
        }
        status = Status.Enable
    }

    companion object {
        private const val TAG = "EdgeToEdge.compat"

        // Places the mock view along the edge on which the given insets are non-zero.
        private fun layoutParamsFor(insets: Insets): FrameLayout.LayoutParams {
            val gravity: Int
            // Uses the first non-zero edge in the order top, left, bottom, right. Example: insets
            // with right = 132 and the others 0 give a layout 132 wide and MATCH_PARENT tall, at
            // gravity RIGHT.
            return when {
                insets.top > 0 -> {
                    gravity = Gravity.TOP
                    FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, insets.top)
                }
                insets.left > 0 -> {
                    gravity = Gravity.LEFT
                    FrameLayout.LayoutParams(insets.left, ViewGroup.LayoutParams.MATCH_PARENT)
                }
                insets.bottom > 0 -> {
                    gravity = Gravity.BOTTOM
                    FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, insets.bottom)
                }
                insets.right > 0 -> {
                    gravity = Gravity.RIGHT
                    FrameLayout.LayoutParams(insets.right, ViewGroup.LayoutParams.MATCH_PARENT)
                }
                else -> {
                    // the default, unspecified gravity of FrameLayout.LayoutParams
                    gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
                    // All four edges are zero, so the mock gets no size and is never made visible
                    // by the listener.
                    FrameLayout.LayoutParams(0, 0)
                }
            }.apply { this.gravity = gravity }
        }
    }
}
