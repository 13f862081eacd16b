/*
 * Hosts subclass content in a shared root layout, placed a quarter of the screen height from the
 * top, with show and exit animations and a tap-outside background that dismisses it. onCreate
 * picks the theme from isImmersive(), and onCreateDialog may hold back window focus briefly.
 * onCreateView inflates the layout once and reuses it later, onStart stretches the window to full
 * size at the bottom, and setupDialog adjusts the system bars. dismiss() plays an exit animation
 * and only then calls doDismiss(). Inset padding is applied to listContainer through
 * insetsDispatcher.
 */
package sg.ixvalin.live.uidesign.dialog.base

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.core.app.CompatDialogFragment

import sg.cymeza.voicechat.AppLogger
import sg.cymeza.voicechat.DefaultInsetAutoPaddingProvider
import sg.cymeza.voicechat.BooleanCondition
import sg.cymeza.voicechat.CompatOption
import sg.cymeza.voicechat.DeviceCpuInfo
import sg.cymeza.voicechat.DimenUtils
import sg.cymeza.voicechat.DismissClickListener3
import sg.cymeza.voicechat.InsetAutoPaddingProvider
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.ServiceRegistry2
import sg.cymeza.voicechat.ThreadUtils2
import sg.cymeza.voicechat.WindowBackgroundUtils
import sg.cymeza.voicechat.WindowInsetsHolder
import sg.cymeza.voicechat.applyNavigationBarColor

/**
 * List样式Dialog容器
 */
abstract class BaseListDialog : CompatDialogFragment(), InsetAutoPaddingProvider {
    /**
     * Created once per fragment: turns off the mock status bar and the automatic top padding for
     * this dialog.
     */
    override val compatOption: CompatOption by lazy {
        CompatOption().apply {
            mockStatusBar = false
            autoTopPadding = false
        }
    }

    protected val insetsDispatcher = DefaultInsetAutoPaddingProvider()
    /**
     * Hands the insets to the shared provider and returns them unchanged, so whoever calls this
     * can keep passing them on.
     */
    override fun dispatchOnApplyWindowInsets(view: View, insets: WindowInsetsHolder): WindowInsetsHolder {
        insetsDispatcher.dispatchOnApplyWindowInsets(view, insets)
        return insets
    }

    /**
     * Receives the subclass content. It stays null until onCreateView runs, and it is the target
     * of the inset padding, both animations and the visibility check in dismiss().
     */
    protected var listContainer: LinearLayout? = null

    override val insetAutoPaddingView: View?
        get() = listContainer

    protected var backgroundView: View? = null

    /**
     * Cached across view recreation: onCreateView only inflates while this is null, and
     * onDestroyView keeps it as long as it still had a parent.
     */
    protected var rootView: View? = null

    /**
     * Layout inflated straight into listContainer with attachToRoot set to true.
     */
    protected abstract fun getContentLayoutRes(): Int

    /**
     * When true on a long screen outside immersive mode, the dialog window starts non-focusable
     * and gets focus back after 300 ms.
     */
    protected abstract fun shouldAdjustWindowFlags(): Boolean

    protected open fun isTransparentStatusBarEnabled(): Boolean {
        return true
    }

    /**
     * Calls the parent's dismiss directly and so skips the animated override below; the exit
     * animation listener uses it.
     */
    protected fun doDismiss() {
        super.dismiss()
    }

    /**
     * Returning 0 keeps the background that the layout already gives the container.
     */
    protected abstract fun getBackgroundResId(): Int

    /**
     * Gets the container after the content is inflated into it and before the show animations
     * start.
     */
    protected abstract fun onContentViewCreated(root: View)

    /**
     * Read only in immersive mode, where it sets fitsSystemWindows on the root view.
     */
    open fun enableRootViewFitSystemWindow(): Boolean = false

    /**
     * Only has an effect on API 23 and above, when the activity decor view carries a layout flag.
     */
    open fun enableFitImmersive(): Boolean = true

    /**
     * 判断当前是否沉浸式启动, 需动态判断
     * Activity intent中传入immersive_flag参数为true时，Dialog以沉浸式模式显示
     */
    protected fun isImmersive(): Boolean {
        // The value stays false below API 23 even when the intent extra is true, because it is
        // only assigned inside the version check.
        var immersiveMode = false
        // 当前Activity代表的布局是沉浸式，Dialog也以沉浸式模式显示
        val isActivityImmersive = activity?.intent?.getBooleanExtra("immersive_flag", false) ?: false
        // 当前Activity不是沉浸式，但Activity设置了全屏布局标志，并且打开了FitImmersive特性，Dialog也以沉浸式模式显示
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // 当前Activity是否设置了稳定布局或全屏布局标志
            val isActivitySystemUIHidden = activity?.window?.decorView?.let {
                val sysUiVisibility = it.systemUiVisibility
                val flagStable = android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                val flagFull = android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                // x == (x or f) holds only when the bits of f are already set in x. With vis 0x100
                // and the stable flag 0x100, 0x100 or 0x100 equals 0x100, so the result is true;
                // with vis 0 the or gives 0x100, which differs from 0, so the result is false.
                sysUiVisibility == (sysUiVisibility or flagStable) || sysUiVisibility == (sysUiVisibility or flagFull)
            } ?: false
            // 当前Activity有传immersive_flag参数，或者Activity设置了全屏布局标志，并且打开了FitImmersive特性
            immersiveMode = isActivityImmersive or (isActivitySystemUIHidden and enableFitImmersive())
        }
        // Worked out again on every call, because the activity's intent and flags are read live;
        // onCreate, onCreateDialog, onCreateView and setupDialog each call it.
        return immersiveMode
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The base theme is set first and replaced by the immersive one when needed. Both calls
        // sit in onCreate so the theme is fixed before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.fl)
        if (isImmersive()) {
            setStyle(STYLE_NO_TITLE, R.style.gl)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)

        if (shouldAdjustWindowFlags()) {
            val window = dialog.window
            if (DeviceCpuInfo.isLongScreen()) {
                if (!isImmersive()) {
                    // 先不获取焦点显示，稍后恢复
                    window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                    // Gives focus back to the window after 300 ms by removing the flag set above.
                    ThreadUtils2.postDelayed({
                        window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                    }, 300L)
                }
            }
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Later calls skip inflation and return the cached root along with its existing content.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.p4, container, false)
            listContainer = rootView?.findViewById(R.id.list_dialog_container)
            listContainer?.let {
                if (getBackgroundResId() != 0) {
                    it.setBackgroundResource(getBackgroundResId())
                }

                val layoutParams = it.layoutParams
                if (null != layoutParams) {
                    val booleanCondition = ServiceRegistry2.getService(BooleanCondition::class.java)
                    // Uses MATCH_PARENT unless a BooleanCondition service is registered and
                    // satisfied, in which case the width is 400 dp.
                    layoutParams.width = if (null == booleanCondition || !booleanCondition.isSatisfied()) {
                        ViewGroup.LayoutParams.MATCH_PARENT
                    } else {
                        DimenUtils.dpToPx(400f)
                    }
                }

                // This cast requires the container's parent in the layout to be a FrameLayout; any
                // other parent throws ClassCastException.
                val marginParams = it.layoutParams as FrameLayout.LayoutParams
                // A quarter of the screen height: on a 2400 px tall screen the top margin is 600
                // px.
                marginParams.topMargin = resources.displayMetrics.heightPixels / 4
                it.layoutParams = marginParams
                val inflaterContentView = LayoutInflater.from(context)
                inflaterContentView.inflate(getContentLayoutRes(), it)
                onContentViewCreated(it)
            }

            backgroundView = rootView?.findViewById(R.id.list_dialog_background)
            // A tap on the background view dismisses through a listener built with this fragment.
            backgroundView?.setOnClickListener(DismissClickListener3(this))
            val contentShow = AnimationUtils.loadAnimation(context, R.anim.n)
            // Clearing first stops any leftover animation before the show animation starts.
            listContainer?.clearAnimation()
            listContainer?.startAnimation(contentShow)
            val backgroundShow = AnimationUtils.loadAnimation(context, R.anim.an)
            backgroundView?.clearAnimation()
            backgroundView?.startAnimation(backgroundShow)

            // Outside immersive mode the fitsSystemWindows value from the layout stays as it is.
            if (isImmersive()) {
                rootView?.let {
                    it.fitsSystemWindows = enableRootViewFitSystemWindow()
                }
            }
        }
        return rootView
    }

    override fun onDestroyView() {
        backgroundView?.clearAnimation()
        listContainer?.clearAnimation()
        super.onDestroyView()
        // A root still attached to a parent is detached so it can be returned again by
        // onCreateView. Only a parentless root is dropped, which forces a fresh inflate.
        if (rootView?.parent is ViewGroup) {
            (rootView?.parent as ViewGroup).removeView(rootView)
        } else {
            rootView = null
        }
    }

    override fun dismiss() {
        // The actual dismissal is delayed until the exit animation ends. The fragment stays shown
        // while the animation plays. Without a visible container no animation can run, so the
        // dialog is dismissed at once.
        val container = listContainer
        // The dialog closes at once when there is no container, it is not shown, or its window is
        // not visible.
        if (container == null || !container.isShown || container.windowVisibility != View.VISIBLE) {
            doDismiss()
            return
        }
        // The fragment stays shown until onAnimationEnd calls doDismiss.
        val contentDismiss = AnimationUtils.loadAnimation(context, R.anim.o)
        contentDismiss.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                doDismiss()
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }
        })
        listContainer?.clearAnimation()
        listContainer?.startAnimation(contentDismiss)
    }

    override fun onStart() {
        try {
            // Exceptions from the parent's onStart are dropped, so the window layout below still
            // runs.
            super.onStart()
        } catch (e: Exception) {
        }
        val dialog = dialog ?: return
        dialog.let {
            it.window?.let { window ->
                val params = window.attributes.apply {
                    // Full-size window anchored at the bottom. The and-with-inverse clears only
                    // FLAG_DIM_BEHIND and leaves the other flags as they were, so the window is
                    // not dimmed.
                    gravity = Gravity.BOTTOM
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    height = WindowManager.LayoutParams.MATCH_PARENT
                    flags = flags and (WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv())
                }
                window.attributes = params
            }
        }
    }

    /**
     * 沉浸式模式下在setupDialog中被调用，子类可重写；默认返回 null。
     */
    open fun resetSoftInputMode(): Int? {
        // null leaves the dialog's soft input mode untouched.
        return null
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // Runs only while attached to an activity; exceptions from the bar setup are logged, not
        // thrown.
        activity?.let {
            try {
                if (isImmersive()) {
                    resetSoftInputMode()?.let { mode ->
                        dialog.window?.setSoftInputMode(mode)
                    }
                    // 设置Dialog Window背景变透
                    WindowBackgroundUtils.setTransparentBackground(dialog.window)
                    // 设置Dialog Window满屏
                    WindowBackgroundUtils.setFullScreen(dialog.window)
                    // 设置Dialog NavigationBar背景为Activity背景色
                    WindowBackgroundUtils.setNavigationBarColor(dialog.window, WindowBackgroundUtils.getBackgroundColor(it.window))
                }

                if (isTransparentStatusBarEnabled()) {
                    dialog.window?.apply {
                        try {
                            val decorView = this.decorView
                            // Captured before any flag changes, then edited and written back
                            // below.
                            val vis = decorView.systemUiVisibility
                            this.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                            this.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                            this.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                            // Color 0 is applied here; the later call in this method sets black
                            // after it.
                            applyNavigationBarColor(0)
                            var flag = vis
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                // On API 26 and above only the light-navigation-bar bit is
                                // cleared; every other visibility bit is kept.
                                flag = flag and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
                            }
                            decorView.systemUiVisibility = flag
                            // Asks for insets to be dispatched again so the padding is recomputed
                            // with the new flags.
                            decorView.requestApplyInsets()
                        } catch (e: Exception) {
                            AppLogger.error("系统栏设置出现异常 e=", e, "BaseListDialog")
                        }
                    }
                    // 改变底部虚拟导航栏背景
                    dialog.window?.let { window ->
                        window.applyNavigationBarColor(Color.BLACK)
                    }
                }
            } catch (e: Exception) {
                AppLogger.error("沉浸式设置出现异常 e=", e, "BaseListDialog")
            }
        }
    }
}
