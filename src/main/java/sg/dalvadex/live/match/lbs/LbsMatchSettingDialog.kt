/*
 * Shows a full-screen dialog where the user turns location-based matching on or off, picks a
 * gender filter, and toggles four reason chips. On open, initView subscribes to
 * LbsMatchProtoManager.stateLiveData, asks for the current state, and marks LbsMatchNotifyManager
 * as having a request pending. Each delivered state is copied into matchState and drawn by
 * updateSwitch and selectGender. The UI handlers then edit that copy in place. When the dialog is
 * dismissed, onDismiss sends matchState back through LbsMatchProtoManager, disposes the
 * subscription and clears the pending mark. Window, theme and system-bar setup depend on
 * isImmersive, which reads the host activity's intent and decor view flags.
 */
package sg.dalvadex.live.match.lbs

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import sg.ixvalin.live.image.YYNormalImageView
import sg.ixvalin.live.text.DrawableSizeTextView
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton
import sg.cymeza.voicechat.ActivityUtils
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.DeviceCpuInfo
import sg.cymeza.voicechat.DisplayCutoutHelper3
import sg.cymeza.voicechat.LbsMatchConfig
import sg.cymeza.voicechat.LbsMatchRequest
import sg.cymeza.voicechat.LbsMatchSettingBinding
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MainHandler
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ReflectUtils
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.SystemUiHelper
import sg.cymeza.voicechat.ViewBindingUtils
import sg.cymeza.voicechat.ViewPaddingUtils
import sg.cymeza.voicechat.WindowBackgroundUtils
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.applyNavigationBarColor
import sg.cymeza.voicechat.observeDisposable
import sg.cymeza.voicechat.setDebouncedClickListener
import sg.evreria.arch.disposables.RunnableDisposable
import sg.dalvadex.live.home.tabfun.report.CoffeeMatchReporter
import sg.dalvadex.live.micconnect.multi.dialog.BaseDialog
import sg.dalvadex.live.pkd.ShapeFrameLayout

/**
 * LBS 匹配设置弹窗。
 *
 * 用户可在弹窗中打开/关闭匹配开关并设置性别限制（男/女/不限），
 * 关闭弹窗时通过 [LbsMatchProtoManager] 同步设置。
 */
class LbsMatchSettingDialog : BaseDialog<AlbumTabPresenter>() {

    /** 当前编辑中的匹配设置，弹窗关闭时提交 */
    var matchState: LbsMatchRequest? = null

    /**
     * Assigned in initView; updateSwitch and selectGender read it, so they must not run before
     * initView.
     */
    lateinit var binding: LbsMatchSettingBinding

    /** [LbsMatchProtoManager.stateLiveData] 的订阅句柄，在 dismiss 时释放 */
    var lbsMatchDisposable: RunnableDisposable? = null

    /**
     * Both the theme and the later window setup follow isImmersive, so the same host flags pick
     * the style and the bar handling.
     */
    override fun getTheme(): Int {
        return if (isImmersive) R.style.gl else R.style.f5
    }

    override fun getLayoutId(): Int = R.layout.cq

    /**
     * The dialog fills the screen; onStart also forces MATCH_PARENT on the window so the
     * transparent root can catch background taps.
     */
    override fun getDialogHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * If the host activity is already finishing or destroyed, the dialog closes at once and skips
     * the outside-touch setting.
     */
    override fun onDialogCreated(dialog: Dialog) {
        if (ActivityUtils.isFinishingOrDestroyed(activity)) {
            dismissAllowingStateLoss()
            return
        }
        dialog.setCanceledOnTouchOutside(false)
    }

    /**
     * Builds the binding from views found by id, wires every click handler, then subscribes to the
     * match state and requests it, in that order.
     */
    override fun initView(rootView: View) {
        // 获取状态栏高度，用于为根容器设置顶部内边距（适配全面屏）
        val statusBarHeight = dialog?.window?.let { window ->
            ScreenUtils.getWindowStatusBarHeight(window)
        } ?: 0

        // 查找必需的子 View，缺失时抛出异常
        fun findRequired(id: Int): View = ViewBindingUtils.findChildViewById(id, rootView)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        // Each lookup goes through findRequired, so a missing id stops initView with a
        // NullPointerException that names the resource.
        val closeBtn = findRequired(R.id.closeBtn) as ShapeFrameLayout
        val dlgBg = findRequired(R.id.dlgBg) as YYNormalImageView
        val dlgContainer = findRequired(R.id.dlgContainer) as ConstraintLayout
        val ivCoffeeCup = findRequired(R.id.ivCoffeeCup) as YYNormalImageView
        val ivSwitch = findRequired(R.id.ivSwitch) as ImageView
        val optionContainer = findRequired(R.id.optionContainer) as ConstraintLayout
        val optionFemale = findRequired(R.id.optionFemale) as UIDesignCommonButton
        val optionMale = findRequired(R.id.optionMale) as UIDesignCommonButton
        val optionNoLimit = findRequired(R.id.optionNoLimit) as UIDesignCommonButton
        val reason1 = findRequired(R.id.reason_1) as DrawableSizeTextView
        val reason2 = findRequired(R.id.reason_2) as DrawableSizeTextView
        val reason3 = findRequired(R.id.reason_3) as DrawableSizeTextView
        val reason4 = findRequired(R.id.reason_4) as DrawableSizeTextView
        val reasonContainer = findRequired(R.id.reasonContainer) as ConstraintLayout
        val rootContainer = findRequired(R.id.rootContainer) as ShapeFrameLayout
        val switchContainer = findRequired(R.id.switchContainer) as ConstraintLayout
        val tvHint = findRequired(R.id.tvHint) as TextView
        findRequired(R.id.tvSwitch) as TextView

        // 绑定所有 View
        binding = LbsMatchSettingBinding(
            rootView as FrameLayout,
            closeBtn,
            dlgBg,
            dlgContainer,
            ivCoffeeCup,
            ivSwitch,
            optionContainer,
            optionFemale,
            optionMale,
            optionNoLimit,
            reason1,
            reason2,
            reason3,
            reason4,
            reasonContainer,
            rootContainer,
            switchContainer,
            tvHint,
        )
        // 根容器加顶部内边距，避免被状态栏/刘海屏遮挡
        ViewPaddingUtils.addTopPadding(statusBarHeight, rootContainer)

        // 加载配图（咖啡杯与背景图）
        ivCoffeeCup.loadUrl("https://static.cdn.example//as/common-static/coffeechat/coffeechat.webp")
        dlgBg.setImageUrl("https://static.cdn.example/as/common-static/coffeechat/cardbj.png")

        // 性别选项点击
        binding.optionMale.setDebouncedClickListener {
            // Gender codes used throughout: 0 is male, 1 is female, and 2 falls into
            // selectGender's else branch as no limit.
            selectGender(0)
        }
        binding.optionFemale.setDebouncedClickListener {
            selectGender(1)
        }
        binding.optionNoLimit.setDebouncedClickListener {
            selectGender(2)
        }

        // 开关点击：切换开关状态后重新应用性别选择
        binding.switchContainer.setDebouncedClickListener {
            // ivSwitch.tag holds the Boolean last written by updateSwitch. A tag of true gives
            // isOn false, while a tag of false or null gives true, so the first tap before any
            // state arrives turns the switch on.
            val isOn = binding.ivSwitch.tag?.equals(true) != true
            updateSwitch(isOn)
            matchState?.enabled = isOn
            // Re-applies the stored gender so the option buttons shown again after the switch
            // turns on carry the right highlight. With no state yet, male (0) is shown.
            val selected = if (matchState != null) {
                selectGender(matchState?.gender ?: 0)
                matchState?.gender ?: 0
            } else {
                selectGender(0)
                0
            }
            matchState?.gender = selected
            Unit
        }

        // 原因选项点击切换选中状态
        binding.reason1.setDebouncedClickListener {
            // The chips keep their selection only in the View's selected flag; nothing in this
            // class copies it into matchState.
            binding.reason1.isSelected = !binding.reason1.isSelected
            Unit
        }
        binding.reason2.setDebouncedClickListener {
            binding.reason2.isSelected = !binding.reason2.isSelected
            Unit
        }
        binding.reason3.setDebouncedClickListener {
            binding.reason3.isSelected = !binding.reason3.isSelected
            Unit
        }
        binding.reason4.setDebouncedClickListener {
            binding.reason4.isSelected = !binding.reason4.isSelected
            Unit
        }

        // 关闭按钮
        binding.closeBtn.setDebouncedClickListener {
            onSkipClicked()
        }

        // 点击背景关闭弹窗
        binding.root.setDebouncedClickListener {
            onSkipClicked()
        }
        // 内容区消费点击，避免触发背景关闭
        binding.dlgContainer.setOnClickListener { }
        binding.root.setOnClickListener { onSkipClicked() }

        // 订阅匹配状态变化，更新 UI
        lbsMatchDisposable = LbsMatchProtoManager.stateLiveData.observeDisposable { pair ->
            val state = pair?.second ?: return@observeDisposable
            // A copy is edited, so local changes stay on this dialog's own instance until
            // onDismiss sends it.
            matchState = state.copy()
            updateSwitch(state.enabled)
            // selectGender also writes the gender into matchState, here with the same value just
            // copied in.
            selectGender(state.gender)
        }
        // The observer is registered first, so the dialog is already listening when the request
        // goes out.
        LbsMatchProtoManager.handleStateRequest()
        // Set while the dialog is open and reset to false in onDismiss.
        LbsMatchNotifyManager.isRequestPending = true

        // 曝光埋点
        CoffeeMatchReporter.report("9")
        YYLog.info("LbsMatchSettingDialog", "exposure")
    }

    /**
     * Every way of closing ends here, including the close button, background tap, back key and
     * confirmSetting, so the current matchState is always sent, even if it is null.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        YYLog.info("LbsMatchSettingDialog", "dismiss")
        // 关闭前将用户设置的匹配状态同步到服务端
        LbsMatchProtoManager.setLbsMatchState(this.matchState)
        // 释放订阅，避免内存泄漏
        lbsMatchDisposable?.dispose()
        // Pairs with the true set in initView.
        LbsMatchNotifyManager.isRequestPending = false
    }

    /**
     * On recreation from saved state the dialog closes itself, since matchState and the
     * subscription are not restored.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Window tweaks need the Dialog from onCreateDialog; without it neither the layout nor the
        // back-key handling is applied.
        val dialog = dialog ?: return
        val window = dialog.window
        if (window != null) {
            // 透明背景，由弹窗自身提供遮罩视觉效果
            window.setBackgroundDrawableResource(android.R.color.transparent)
            val layoutParams = window.attributes
            layoutParams.apply {
                gravity = Gravity.TOP
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
                // Clears FLAG_DIM_BEHIND and sets the dim amount to 0, so only the layout's own
                // background dims the screen.
                flags = flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv()
            }
            // Cutout layout is only applied from Android P onward.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                DisplayCutoutHelper3.allowCutoutLayout(layoutParams)
            }
            window.attributes = layoutParams
            window.setDimAmount(0f)
        }

        // 拦截返回键：按返回键时按关闭处理
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                onSkipClicked()
                true
            } else {
                false
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        // 非沉浸式下先禁止窗口获取焦点，300ms 后恢复
        if (DeviceCpuInfo.isLongScreen() && !this.isImmersive) {
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
            MainHandler.postDelayed({
                if (isAdded) {
                    window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                }
            }, 300L)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // 沉浸式主题下不使用系统 fitsSystemWindows
        view?.fitsSystemWindows = !isImmersive
        return view
    }

    /**
     * 设置系统栏样式：沉浸式适配 + 透明状态栏 + 纯黑导航栏。
     */
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        // The immersive branch copies the host window's systemUiVisibility onto the dialog window.
        // Any exception is logged, and the status bar and navigation bar settings below still run.
        activity?.let {
            try {
                if (isImmersive) {
                    WindowBackgroundUtils.enterImmersive(dialog.window)
                    WindowBackgroundUtils.applyTransparentBars(dialog.window)
                    WindowBackgroundUtils.setSystemUiVisibility(dialog.window, WindowBackgroundUtils.getSystemUiVisibility(it.window))
                }
            } catch (e: Exception) {
                LogFacade.error("LbsMatchSettingDialog", "fitImmersive exception", e)
            }
        }

        // 透明状态栏
        SystemUiHelper.setTransparentStatusBar(dialog.window)
        dialog.window?.applyNavigationBarColor(Color.BLACK)
    }

    /**
     * 宿主 Activity 是否处于沉浸式（Intent 标记或 decorView 的全屏布局标志）。
     */
    val isImmersive: Boolean
        get() {
            // A missing activity or extra counts as false. Below Android M this getter returns
            // false even when the extra is true.
            val immersiveFlag = activity?.intent?.getBooleanExtra("immersive_flag", false) ?: false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val window = activity?.window
                val hasLayoutFlags = if (window != null) {
                    val visibility = window.decorView.systemUiVisibility
                    // Each comparison is true when that flag bit is already set. For example, with
                    // visibility 0x500, OR-ing LAYOUT_STABLE (0x100) leaves 0x500 unchanged, so
                    // the result is true.
                    visibility == (visibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE) ||
                        visibility == (visibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                } else {
                    false
                }
                if (immersiveFlag or hasLayoutFlags) {
                    return true
                }
            }
            return false
        }

    /**
     * 切换匹配开关。
     * @param checked true=开启 false=关闭
     */
    fun updateSwitch(checked: Boolean) {
        // The tag is what the switch click handler reads to decide the next state.
        binding.ivSwitch.tag = checked
        binding.ivSwitch.setImageResource(if (checked) R.drawable.a3l else R.drawable.a3k)
        // Gender options are hidden while matching is off; turning the switch on shows them again.
        binding.optionContainer.visibility = if (checked) View.VISIBLE else View.GONE
        val hintRes = if (checked) R.string.eq else R.string.ep
        // Falls back to ResourceUtils if NewResourceUtils throws.
        binding.tvHint.text = try {
            NewResourceUtils.getString(hintRes)
        } catch (e: Exception) {
            ResourceUtils.getString(hintRes)
        }
    }

    /**
     * 选择性别匹配条件，更新 UI 选中样式并同步数据。
     *
     * @param gender 0=只看男 1=只看女 其他=不限
     */
    fun selectGender(gender: Int) {
        // All three buttons are reset to unselected first, so exactly one ends up highlighted; any
        // value other than 0 or 1, for example 2 or 5, selects no limit.
        binding.apply {
            applyOptionStyle(optionMale, false, R.drawable.svg_common_icon_male_filled)
            applyOptionStyle(optionFemale, false, R.drawable.svg_common_icon_female_filled)
            applyOptionStyle(optionNoLimit, false, 0)
            when (gender) {
                0 -> applyOptionStyle(optionMale, true, R.drawable.svg_common_icon_male_filled)
                1 -> applyOptionStyle(optionFemale, true, R.drawable.svg_common_icon_female_filled)
                else -> applyOptionStyle(optionNoLimit, true, 0)
            }
        }
        // Keeps matchState in step with the UI, so the value sent in onDismiss is the last one
        // selected.
        matchState?.apply { this.gender = gender }
    }

    /**
     * The confirm click: keeps the edited matchState and closes; onDismiss sends it to the server.
     */
    fun confirmSetting() {
        YYLog.info("LbsMatchSettingDialog", "confirm matchState=$matchState")
        dismiss()
    }

    /**
     * 关闭处理：累计关闭次数并保存，关闭匹配后退出弹窗。
     */
    fun onSkipClicked() {
        // The counter goes up on every close through the button, background or back key.
        LbsMatchConfig.closeLbsMatchSettingTimes = LbsMatchConfig.closeLbsMatchSettingTimes + 1
        LbsMatchConfig.closeLbsMatchSettingTimes
        // Closing this way always sends the state with matching disabled, whatever the switch
        // showed.
        matchState?.enabled = false
        dismiss()
    }

    companion object {
        /**
         * 设置选项按钮的选中/未选中样式。
         *
         * @param selected 是否选中
         * @param icon 左侧图标资源，0 表示无图标
         */
        @JvmStatic
        fun applyOptionStyle(button: UIDesignCommonButton, selected: Boolean, icon: Int) {
            // Text color, background and icon tint all come from the same selected or unselected
            // color pair, bc or b9.
            button.apply {
                val resId = if (selected) R.color.bc else R.color.b9

                // 文字颜色
                textView?.setTextColor(resources.getColorStateList(resId))

                // The selected state uses the i1 drawable. The unselected state builds a new
                // rectangle filled with color bd and 8dp corners on each call.
                val backgroundDrawable: Drawable? = if (selected) {
                    // 选中：高亮背景
                    ResourceHelper.getDrawable(R.drawable.i1)
                } else {
                    // 未选中：纯色圆角背景
                    GradientDrawable().apply {
                        this.shape = GradientDrawable.RECTANGLE
                        this.setColor(ResourceHelper.getColor(R.color.bd))
                        this.cornerRadius = ScreenUtils.dpToPx(8f).toFloat()
                    }
                }
                background = backgroundDrawable

                // 设置图标及同色着色
                if (icon != 0) {
                    val color = if (selected) {
                        ResourceHelper.getColor(R.color.bc)
                    } else {
                        ResourceHelper.getColor(R.color.b9)
                    }
                    hasTint = true
                    iconTint = color
                    textView?.let { text ->
                        text.setCompoundDrawableTint(color)
                        // The icon goes on the start side with 2dp padding, tinted to match the
                        // text color.
                        text.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
                        text.setCompoundDrawablePadding(ScreenUtils.dpToPx(2f))
                    }
                }
            }
        }
    }

    var pendingDismiss = false
}
