/*
 * Runs a bottom-anchored, full-window dialog fragment whose root view, content container and
 * lifecycle hooks come from a lazily created Strategy that is picked from keyboardStrategy.
 * onCreateView builds or reuses the root, finds the container, places either a whole replacement
 * view or the head, middle and bottom views, applies the stored background, click and fold
 * settings, then calls the subclass init() and plays the show animation. dismiss() plays an exit
 * animation on the container and dismisses only when it ends, while doDismiss, dismissByOutside
 * and onDismiss(View) close at once. Immersive handling reads flags from the host activity's
 * intent and decor view.
 */
package sg.ixvalin.live.uidesign.dialog.base

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.CompatDialogFragment
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import sg.ixvalin.live.uicustom.layout.rounded.RoundCornerConstraintLayout
import sg.ixvalin.live.uidesign.dialog.base.around.builder.CommonBaseDialogBuilder
import sg.ixvalin.live.uidesign.dialog.base.keyboard.KeyboardStrategy
import sg.cymeza.voicechat.AppLogger
import sg.cymeza.voicechat.AutoPaddingHost
import sg.cymeza.voicechat.BaseAreaView
import sg.cymeza.voicechat.BooleanCondition
import sg.cymeza.voicechat.CompatOption
import sg.cymeza.voicechat.DeviceCpuInfo
import sg.cymeza.voicechat.DismissListener2
import sg.cymeza.voicechat.DefaultInsetAutoPaddingProvider
import sg.cymeza.voicechat.LogUtils
import sg.cymeza.voicechat.MainHandler2
import sg.cymeza.voicechat.NoOpDialogListener
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.ServiceRegistry2
import sg.cymeza.voicechat.ViewExtensions
import sg.cymeza.voicechat.WindowBackgroundUtils
import sg.cymeza.voicechat.WindowInsetsCompat

abstract class CommonBaseDialog : CompatDialogFragment, DismissListener2, AutoPaddingHost {
    var rootView: View? = null
    /**
     * Holds a root view passed in by the builder, so onCreateView keeps using it even after
     * onDestroyView clears rootView.
     */
    private var builderRootView: View? = null

    var bottomView: View? = null
    var headView: View? = null
    var middleView: View? = null

    /**
     * 背后的蒙层View对象
     */
    var dialogContainer: View? = null
    /**
     * Drawable resource for the R.id.dialogBg image; it is applied only inside onCreateView, so it
     * must be set before the view is created.
     */
    private var dialogBg: Int? = null
    /**
     * Null means the whole view's clickable state is left alone; otherwise it is applied to
     * wholeview in onCreateView.
     */
    private var wholeViewClickable: Boolean? = null
    // Strategy 作为对话框生命周期钩子
    private var strategy: Strategy? = null

    open val dlgTag: String? = null
    open var dismissListener: DialogInterface.OnDismissListener? = null
    open val customDlgTag: String? = null
    /**
     * When true, onCreateView hands back the existing rootView unchanged, skipping the build,
     * init() and the show animation.
     */
    var cacheViewEnabled = false

    /**
     * 用于设置键盘的展示时，View 的变化策略
     */
    open var keyboardStrategy = KeyboardStrategy.NONE
    private val insetAutoPaddingProvider = DefaultInsetAutoPaddingProvider()

    var cancelAble = false
        private set
    var enableFitImmersive = true
    var adjustFullScreen = true
    open var enableWholeViewLp = false

    fun setDialogContainerBorderBackgroundColor(@ColorInt fillColor: Int) {
        (dialogContainer as? RoundCornerConstraintLayout)?.apply {
            this.fillColor = fillColor
            invalidate()
        }
    }

    override val insetAutoPaddingView: View? get() = rootView

    override val compatOption: CompatOption by lazy {
        CompatOption().apply {
            mockStatusBar = false
            autoTopPadding = false
        }
    }

    var wholeview: View? = null

    /**
     * 覆写该方法来创建根布局
     */
    open fun buildRootView(inflater: LayoutInflater, container: ViewGroup?): View {
        // The default takes its layout from the strategy, so keyboardStrategy must already be
        // final when this runs.
        return ensureStrategy().createRootView(this, inflater, container)
    }

    open fun insertWholeViewInstead(inflater: LayoutInflater, container: ViewGroup?): View? {
        return null
    }

    open fun createDialogContainer(): View? {
        // The default looks the container up inside rootView, so rootView must be assigned before
        // this is called, as onCreateView does.
        return ensureStrategy().createContainer(this)
    }

    /**
     * Builds the strategy once from keyboardStrategy; later changes to keyboardStrategy have no
     * effect after the first call. If newStrategy yields null, NoOpDialogListener is stored so the
     * lookup is not repeated.
     */
    fun ensureStrategy(): Strategy {
        if (strategy == null) {
            strategy = keyboardStrategy.newStrategy().also {
                it.attach(keyboardStrategy, this)
            }
        }
        return strategy ?: NoOpDialogListener.also {
            strategy = it
        }
    }

    /**
     * True when the intent extra is set, or when the decor view already carries LAYOUT_STABLE or
     * LAYOUT_FULLSCREEN; below API 23 it is always false, even if the extra is set.
     */
    open fun enableFitImmersive(): Boolean {
        val activity = activity
        var immersiveEnable = false
        val intent = activity?.intent
        if (activity != null && intent != null) {
            immersiveEnable = intent.getBooleanExtra(INTENT_IMMERSIVE_FLAG, false)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Each comparison is a bit test: OR-ing in a flag that is already set leaves the value
            // unchanged, so with visibility 0x100 (LAYOUT_STABLE) the first comparison holds.
            val systemTransparentEnable = if (
                activity != null && activity.window != null &&
                (activity.window.decorView.systemUiVisibility == (activity.window.decorView.systemUiVisibility
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE) ||
                    activity.window.decorView.systemUiVisibility == (activity.window.decorView.systemUiVisibility
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN))
            ) {
                true
            } else {
                false
            }
            return immersiveEnable or systemTransparentEnable
        }
        return false
    }

    open fun enableRootViewFitSystemWindow(): Boolean {
        return false
    }

    /**
     * 覆写该方法来恢复软键盘的模式。【ALERT】 建议使用 [KeyboardStrategy] 来管理软键盘
     */
    open fun resetSoftInputMode(): Int? {
        return null
    }

    private fun adjustAllScreenDevice(window: Window?) {
        // Runs only on long-screen devices whose dialog is not treated as immersive, and only when
        // adjustFullscreen() allows it.
        if (DeviceCpuInfo.isLongScreen() && !enableFitImmersive()) {
            if (adjustFullscreen().not()) {
                Log.d("commonDialog", "不需要适配全屏， Dialog=${this::class.java.name}")
                return
            }
            // While this flag is set the dialog window cannot take focus; the delayed task below
            // removes it again.
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
            // 延迟同步宿主 Activity 的系统 UI 标志，并恢复窗口焦点
            MainHandler2.postDelayed({
                val activity = activity
                // The fragment may be detached before 300 ms have passed, so the system UI is
                // copied and focus restored only while it is still added.
                if (activity != null && window != null && isAdded) {
                    window.decorView.systemUiVisibility = activity.window.decorView.systemUiVisibility
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                }
            }, 300L)
        }
    }

    open fun adjustFullscreen(): Boolean {
        return adjustFullScreen
    }

    open fun show(manager: FragmentManager) {
        // Tag priority is customDlgTag, then dlgTag, then "commonDialog"; for example with
        // customDlgTag null and dlgTag "gift", the tag is "gift".
        val tag = customDlgTag ?: dlgTag ?: "commonDialog"
        Log.d("commonDialog", "show: 使用 tag = $tag")
        super.show(manager, tag)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d("commonDialog", "onCreate")
        super.onCreate(savedInstanceState)
        // The strategy's onCreate2 sets its default style first, and the immersive check below may
        // then replace it, so this order decides which style wins.
        ensureStrategy().onCreate2(this)
        if (enableFitImmersive()) {
            setStyle(STYLE_NO_TITLE, R.style.gl)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Log.d("commonDialog", "onCreateDialog")
        val dialog = super.onCreateDialog(savedInstanceState)
        // Uses the value of cancelAble at creation time; calling setCanceledOnTouchOutside after
        // this does not update the dialog itself.
        dialog.setCanceledOnTouchOutside(cancelAble)
        adjustAllScreenDevice(dialog.window)
        ensureStrategy().onCreateDialog2(this, dialog)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reused views are detached from their old parent first, because a view can only be added
        // to one parent at a time.
        if (cacheViewEnabled == true) {
            if (rootView != null) {
                if (rootView?.parent is ViewGroup) {
                    (rootView?.parent as? ViewGroup)?.removeView(rootView)
                }
                return rootView
            }
        }
        Log.d("commonDialog", "onCreateView")
        // A builder-supplied root wins over the strategy's layout.
        rootView = builderRootView ?: buildRootView(inflater, container)
        dialogContainer = createDialogContainer()
        val wholeViewInstead: View? = insertWholeViewInstead(inflater, container).apply {
            wholeview = this
        }
        // A whole replacement view goes into the container, and head, middle and bottom views are
        // skipped; if the container is not a ViewGroup, the code falls back to those three views
        // instead.
        if (wholeViewInstead != null) {
            if (wholeViewInstead is BaseAreaView) {
                wholeViewInstead.presenter = this
            }

            (dialogContainer as? ViewGroup)?.apply {
                // When enableWholeViewLp is true, the view keeps whatever layout params it already
                // has; otherwise it is forced to fill the container.
                if (enableWholeViewLp == true) {
                    (wholeViewInstead)?.let { addView(it) }
                } else {
                    (wholeViewInstead)?.let {
                        addView(
                            it,
                            ConstraintLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                        )
                    }
                }
            } ?: insertViewToRightView()
        } else {
            insertViewToRightView()
        }
        // Taps on the root outside the content dismiss without the exit animation, and only when
        // cancelAble is set.
        rootView?.setOnClickListener {
            if (cancelAble) {
                dismissByOutside()
            }
        }

        wholeViewClickable?.let {
            wholeview?.isClickable = it
        }

        if (enableFitImmersive()) {
            rootView?.fitsSystemWindows = enableRootViewFitSystemWindow()
        }

        initSelfView()

        // Width is set on the container's layout params before init(), so subclasses see the final
        // params.
        if (supportAdaptFoldDevice() == true) {
            adjustContainerWidth()
        }

        init()

        doShowAnimation()
        return rootView
    }

    /**
     * 用户双折叠设备自动适配容器的 宽度
     */
    private fun adjustContainerWidth() {
        // When the registered condition is satisfied, the container is fixed at 400 dp and centred
        // by tying its start and end to the parent; when the service is missing or not satisfied,
        // it spans the full width.
        val foldCondition: BooleanCondition? = ServiceRegistry2.getService(BooleanCondition::class.java)
        if (foldCondition != null && foldCondition.isSatisfied()) {
            dialogContainer?.layoutParams?.let {
                it.width = ScreenUtils.dpToPx(400f)
                if (it is ConstraintLayout.LayoutParams) {
                    it.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    it.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                }
            }
        } else {
            dialogContainer?.layoutParams?.let {
                it.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }

    open fun supportAdaptFoldDevice(): Boolean {
        return false
    }

    private fun initSelfView() {
        val localDialogBg = dialogBg
        if (localDialogBg != null) {
            rootView?.apply {
                findViewById<ImageView>(R.id.dialogBg)?.setBackgroundResource(localDialogBg)
            }
        }
    }

    /**
     * 覆写该方法完成初始化
     */
    abstract fun init()

    /**
     * Each area is added to its matching FrameLayout slot in rootView, and a slot missing from the
     * layout means that area is silently not shown.
     */
    private fun insertViewToRightView() {
        headView?.let { headView ->
            if (headView is BaseAreaView) {
                headView.presenter = this@CommonBaseDialog
            }
            rootView?.findViewById<FrameLayout>(R.id.baseDialogHeader)?.addView(headView)
        }
        middleView?.let { middle ->
            if (middle is BaseAreaView) {
                middle.presenter = this@CommonBaseDialog
            }
            rootView?.findViewById<FrameLayout>(R.id.baseDialogMiddle)?.addView(middle)
        }
        bottomView?.let { bottom ->
            if (bottom is BaseAreaView) {
                bottom.presenter = this@CommonBaseDialog
            }
            rootView?.findViewById<FrameLayout>(R.id.baseDialogBottom)?.addView(bottom)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ensureStrategy().onDestroy2(this)
    }

    override fun onDestroyView() {
        Log.d("commonDialog", "onDestroyView")
        rootView?.clearAnimation()
        dialogContainer?.clearAnimation()
        super.onDestroyView()
        // A view that still has a parent is only detached and is kept, even when caching is off;
        // otherwise it is cleared unless cacheViewEnabled is set.
        if (rootView?.parent is ViewGroup) {
            (rootView?.parent as ViewGroup).removeView(rootView)
        } else if (cacheViewEnabled != true) {
            rootView = null
        }
    }

    open fun onKeyboard(
        visibility: Int,
        w: Int,
        h: Int
    ) {
        // Looks the container up again and pads its bottom by the keyboard height; a zero or
        // negative height, for example -5, resets the padding to 0.
        createDialogContainer()?.let { container ->
            with(ViewExtensions) { container.setPaddingBottom(if (h > 0) h else 0) }
        }
    }

    override fun onStart() {
        Log.d("commonDialog", "onStart")
        try {
            super.onStart()
            // If the dialog or window is not available yet, the window setup is skipped, but the
            // strategy's onStart2 below still runs.
            val dialog = this.dialog ?: return
            val dialogWindow = dialog.window ?: return
            val wlp = dialogWindow.attributes
            wlp.gravity = Gravity.BOTTOM
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT
            wlp.height = WindowManager.LayoutParams.MATCH_PARENT
            // Clears only the dim-behind bit and keeps every other window flag.
            wlp.flags = wlp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv()
            dialogWindow.attributes = wlp
        } catch (e: Exception) {
            LogUtils.error("CommonBaseDialog", e.message)
        }
        ensureStrategy().onStart2(this)
    }

    override fun onStop() {
        super.onStop()
        ensureStrategy().onStop2(this)
    }

    /**
     * 动画显示
     */
    open fun doShowAnimation() {
        context?.let {
            // The container and root get separate animations; any running animation is cleared
            // first so the new one starts from the beginning.
            val showAnimation = AnimationUtils.loadAnimation(it, R.anim.n)
            dialogContainer?.clearAnimation()
            dialogContainer?.startAnimation(showAnimation)
            val alphaIn = AnimationUtils.loadAnimation(it, R.anim.an)
            rootView?.clearAnimation()
            rootView?.startAnimation(alphaIn)
        }
    }

    /**
     * 适应系统沉浸式
     */
    open fun fitImmersive(dialog: Dialog) {
        val activity = activity ?: return
        try {
            if (enableFitImmersive()) {
                // A subclass can return a soft input mode here; null leaves the window's mode as
                // it is.
                val mode = resetSoftInputMode()
                if (mode != null) {
                    dialog.window?.setSoftInputMode(mode)
                }
                WindowBackgroundUtils.applyImmersiveFlags(dialog.window)
                WindowBackgroundUtils.applyTransparentBars(dialog.window);
                // Copies the host activity's system UI state onto the dialog window so the bars
                // look the same.
                WindowBackgroundUtils.syncSystemUi(dialog.window, WindowBackgroundUtils.readSystemUi(activity.window))
            }
        } catch (e: Exception) {
            AppLogger.error("沉浸式设置出现异常 e=", e, "CommonBaseDialog")
        }

    }

    /**
     * Runs during dialog setup, before the view is shown, so immersive flags are set before the
     * first draw.
     */
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        fitImmersive(dialog)
    }

    /**
     * 设置点击窗体外是否取消
     */
    open fun setCanceledOnTouchOutside(cancelAble: Boolean) {
        this.cancelAble = cancelAble
        Log.d("commonDialog", "setCanceledOnTouchOutside:$cancelAble")
    }

    /**
     * 设置点击空白处消失的事件 ,覆写这个方法，实现需要被监听的页面进行点击消失逻辑
     */
    open fun dismissByOutside() {
        super.dismiss()
    }

    /**
     * 覆写 dismiss 方法
     */
    override fun dismiss() {
        Log.d("commonDialog", "dismiss")
        // Without a context or container there is nothing to animate, so the dialog closes at
        // once.
        if (context == null || dialogContainer == null) {
            Log.i("commonDialog", "dismiss context=${context};dialogContainer=${dialogContainer}")
            doDismiss()
        } else {
            context?.let {
                // The real dismissal happens only when the exit animation ends; if the animation
                // never finishes, the dialog stays open.
                val alphaOut = AnimationUtils.loadAnimation(it, R.anim.o)
                alphaOut.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        doDismiss()
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                    }

                })
                dialogContainer?.clearAnimation()
                dialogContainer?.startAnimation(alphaOut)
            }
        }
    }

    /**
     * Closes immediately, bypassing the exit animation in dismiss().
     */
    fun doDismiss() {
        super.dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs the dialog's own dismissal handling first, then the external listener, which may be
        // null.
        dismissListener?.onDismiss(dialog)
    }

    /**
     * A dismiss request from a child view closes at once, without the exit animation.
     */
    override fun onDismiss(clickView: View) {
        super.dismiss()
    }

    /**
     * 初始化透明背景
     */
    fun initTransparentBackground() {
        // Works only after onCreateView has set rootView and dialogContainer, for example from
        // inside init().
        rootView?.setBackgroundColor(Color.TRANSPARENT)
        dialogContainer?.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Applies automatic padding to the view and returns the same insets, so they still reach other
     * views.
     */
    override fun dispatchOnApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        insetAutoPaddingProvider.dispatchOnApplyWindowInsets(view, insets)
        return insets
    }

    open fun setRootViewBackground(bgResId: Int) {
        dialogBg = bgResId
    }

    fun setWholeViewClickable(clickable: Boolean) {
        wholeViewClickable = clickable
        Log.d("commonDialog", "setWholeViewClickable: $clickable")
    }

    /**
     * Default hooks are no-ops, except that onCreate2 sets a no-title style and the view methods
     * supply the default layout and container.
     */
    abstract class Strategy {
        @JvmField
        var dialog: CommonBaseDialog? = null

        open fun onStart2(dlgFrag: CommonBaseDialog) {}

        open fun onStop2(dlgFrag: CommonBaseDialog) {}

        /**
         * Keeps a reference to the dialog fragment so later hooks can reach it.
         */
        open fun attach(curKeyboardStrategy: KeyboardStrategy, dlgFrag: CommonBaseDialog) {
            dialog = dlgFrag
        }

        open fun onDestroy2(dlgFrag: CommonBaseDialog) {}

        open fun onCreateDialog2(dlgFrag: CommonBaseDialog, dlg: Dialog) {}

        open fun onCreate2(dlgFrag: CommonBaseDialog) {
            dlgFrag.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.fl)
        }

        open fun createContainer(dlgFrag: CommonBaseDialog): View? {
            return dlgFrag.rootView?.findViewById(R.id.alert_dialog_content_container)
        }

        open fun createRootView(
            dlgFrag: CommonBaseDialog,
            inflater: LayoutInflater,
            container: ViewGroup?
        ): View {
            // Inflated without attaching to the container; the fragment attaches the returned
            // view.
            return inflater.inflate(R.layout.oy, container, false)
        }
    }

    constructor()

    /**
     * A full root view from the builder replaces the head, middle and bottom parts, which stay
     * null in that case.
     */
    constructor(builder: CommonBaseDialogBuilder) : this() {
        // 如果传入了整个布局，就直接使用，其余使用空代替。
        if (builder.rootView != null) {
            rootView = builder.rootView
            builderRootView = builder.rootView
        } else {
            bottomView = builder.bottomView
            headView = builder.headView
            middleView = builder.middleView
        }
    }

    companion object {
        const val INTENT_IMMERSIVE_FLAG = "immersive_flag"
    }
}
