/*
 * Shows an incoming eye-match invite as a dialog with the inviter's profile, a seconds countdown
 * and an accept button. The dialog closes when time runs out, when the match completes elsewhere,
 * or when the user closes it. init wires everything in a fixed order: it hands notifyData to the
 * view model, sets up clicks and observers, picks theme assets, fills the profile and starts the
 * countdown. Accepting shows a non-cancelable progress dialog and calls viewModel.accept(). The
 * view model's accept state, match result and ban event each close that progress dialog and then,
 * except for a match result that finds no activity, this one. The countdown, progress and pulse
 * are driven by coroutine jobs held on the view model and observed here as LiveData.
 */
package sg.dalvadex.live.match.eye.notify

import android.app.Activity
import android.content.DialogInterface
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.ScaleAnimation
import androidx.fragment.app.viewModels
import androidx.lifecycle.distinctUntilChanged
import kotlinx.coroutines.delay
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseDialog
import sg.cymeza.voicechat.AppContextHolder
import sg.cymeza.voicechat.BeatLoopCoroutine
import sg.cymeza.voicechat.CoroutineBuilders
import sg.cymeza.voicechat.CountdownLoopCoroutine
import sg.cymeza.voicechat.DialogFragmentUtils
import sg.cymeza.voicechat.DialogShownReporter
import sg.cymeza.voicechat.EyeMatchNotifyViewModel
import sg.cymeza.voicechat.FortuneConfigManager
import sg.cymeza.voicechat.IntParser
import sg.cymeza.voicechat.EyeMatchNotifyBinding
import sg.cymeza.voicechat.LiveDataUtils
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.ServiceBindingChecker
import sg.cymeza.voicechat.ThemeUtils
import sg.cymeza.voicechat.ToastUtils
import sg.cymeza.voicechat.ViewPaddingUtils
import sg.cymeza.voicechat.applyCountBadge
import sg.cymeza.voicechat.isNotEmptyString
import sg.cymeza.voicechat.postOrRun
import sg.dalvadex.live.call.CallActivity
import sg.dalvadex.live.call.StartCallParam
import sg.dalvadex.live.match.eye.proto.PSC_EyeMatchInvitePopup
import sg.dalvadex.live.match.eye.proto.PSC_PKMatchResult
import sg.dalvadex.live.match.eye.view.EyeMatchPunishDialog
import sg.dalvadex.live.room.intervalrecharge.NoCancelableProgressDialog

class EyeMatchNotifyDialog : CommonBaseDialog() {

    private val TAG = "eyeMatch-notifyDialog"

    /**
     * Light-theme accept animation; updateStyle loads the other URL below when ThemeUtils.IS_DARK
     * is set.
     */
    private val acceptAnimUrl="https://cdn.example/as/app126-static/91029/eyematch_answer_icon_default.webp"
    private val acceptAnimUrlMe="https://cdn.example/as/app126-static/91029/eyematch_answer_icon_SA.webp"

    /**
     * Assigned in buildRootView, so every method that touches views must run after it, as init
     * does.
     */
    private lateinit var binding: EyeMatchNotifyBinding
    /**
     * Must be set before the dialog shows; init copies it into the view model, and fillUserInfo
     * closes the dialog when it is still null.
     */
    var notifyData: PSC_EyeMatchInvitePopup? = null
    /**
     * Scoped to this fragment, so the countdown jobs and state kept on it live only as long as the
     * dialog.
     */
    private val viewModel by viewModels<EyeMatchNotifyViewModel>()


    private fun fillUserInfo() {
        var data = notifyData
        if(data == null){
            dismiss()
            return
        }
        binding.ivAvatar.setImageUrl(data.avatarUrl)
        binding.tvNick.setText(data.nickname)
        // The age badge is hidden for negative ages; zero and up are shown.
        binding.tvGenderAge.setVisibility(if(data.age >=0) View.VISIBLE else View.GONE)
        binding.tvGenderAge.applyCountBadge(data.age.toInt(), data.gender.toString())

        // The fortune id arrives as a string and is parsed through IntParser.safeParseInt with 0
        // as its first argument; only ids that isPositiveId accepts show the tag row, and any
        // other id hides it.
        val fortuneId = IntParser.safeParseInt(0, data.fortuneId)
        if(FortuneConfigManager.isPositiveId(fortuneId)){
            val fortuneData = FortuneConfigManager.getFortuneData(fortuneId)
            binding.userTagRoot.setVisibility(View.VISIBLE)
            binding.ivTag.setImageUrl(fortuneData.personPageUrl)
            binding.tvTag.setText(fortuneData.name)
        }else{
            binding.userTagRoot.setVisibility(View.GONE)
        }

        binding.tvContent.setText(getString(R.string.ai5,data.nickname))

    }


    private fun initView() {
        setCanceledOnTouchOutside(false)//使点击dialog外部时,dialog不消失

        // Keep the container clear of the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM){
            // On API 35 and up the top padding follows the live status-bar inset, and the insets
            // are returned unconsumed so child views still receive them.
            binding.baseDialogContainer.setOnApplyWindowInsetsListener {view, insets ->
                val statusBars = insets.getInsets(WindowInsets.Type.statusBars())
                ViewPaddingUtils.setPaddingTop(statusBars.top, view)
                insets
            }
        }else {
            val dialog = this.dialog
            if (dialog != null) {
                val window = dialog.window
                if (window != null) {
                    // Below API 35 the padding is set once, and only when the window is fullscreen
                    // by the window flag or has the layout-fullscreen bit on its decor view or its
                    // attributes; otherwise the content already sits below the status bar.
                    val FLAG_FULLSCREEN =
                        (window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0
                    val SYSTEM_UI_FLAG_FULLSCREEN =
                        (window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0
                    val SOFT_INPUT_SYSTEM_UI_FLAG_FULLSCREEN =
                        (window.attributes.systemUiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0

                    if (FLAG_FULLSCREEN || SYSTEM_UI_FLAG_FULLSCREEN || SOFT_INPUT_SYSTEM_UI_FLAG_FULLSCREEN) {
                        val contentMarginTop = ScreenUtils.getWindowStatusBarHeight(window)
                        ViewPaddingUtils.setPaddingTop(contentMarginTop, binding.baseDialogContainer)
                    }
                }
            }
        }

        binding.ivClose.setOnClickListener {
            DialogShownReporter().reportBasicDialog("3","22")
            doDismiss()
        }
        // Taps are ignored offline and once tvAccept is disabled, which stopCountdown does when
        // the match completes; this keeps accept from being sent twice.
        binding.progressAcceptBtnBg.setOnClickListener {
            if(!ServiceBindingChecker.isNetworkConnected()) {
                val tipMsg =  try {NewResourceUtils.getString(R.string.a03) } catch (e: Exception) { ResourceUtils.getString(R.string.a03) }
                ToastUtils.showToast(0, tipMsg)
                return@setOnClickListener
            }
            if(!binding.tvAccept.isEnabled){
                LogFacade.info(TAG, "already finish or accept,ignore")
                return@setOnClickListener
            }
            DialogShownReporter().reportBasicDialog("2","22")

            val dialogTag= "NoCancelableProgressDialog"
            // This progress dialog is closed by tag on acceptance, on a match result, on a ban and
            // in onDismiss, so any of those ends the wait.
            NoCancelableProgressDialog().show(childFragmentManager,dialogTag)
            viewModel.accept()
        }
    }

    private fun initViewModel() {
        // A store update with the same popupUid as this invite means the match finished elsewhere:
        // the countdown stops and the dialog closes through postOrRun with 1000 ms, so the
        // disabled button text stays visible briefly.
        EyeMatchNotifyManager.notifyStore.observe(viewLifecycleOwner){
            if(notifyData == null || it == null){
                return@observe
            }
            if(it.popupUid == notifyData!!.popupUid){
                LogFacade.info(TAG, "match completed, cancel notify")
                //已匹配完成.
                stopCountdown()
                postOrRun(1000L) {
                    doDismiss()
                }
            }
        }
        viewModel.acceptState.observe(viewLifecycleOwner){
            it?.let {
                // Only the view model's acceptedState closes the dialog; any other accept state
                // leaves it open with the progress dialog still shown.
                if(it == viewModel.acceptedState){
                    val dialogTag= "NoCancelableProgressDialog"
                   DialogFragmentUtils.dismissDialogs(childFragmentManager,dialogTag)
                    doDismiss()
                }
            }
        }

        viewModel.banEvent.observe(viewLifecycleOwner){
            onBanInfo(this, it as Map<*, *>)
        }

        viewModel.matchResult.observe(viewLifecycleOwner) { result -> onMatchResult(this, result) }

    }

    private fun showBanTips(info: Map<String, String>) {
        LogFacade.info(TAG, "showBanTips $info")
        val myActivity = activity?:return
        val dialog = EyeMatchPunishDialog.create(info)
        dialog.show(myActivity.supportFragmentManager)
    }

    /**
     * Observers are registered here once; onInviteUpdated restarts only the jobs, so the observers
     * are not attached twice.
     */
    private fun startCountdown() {
        startCountdownJobs()
        observeCountdown()
    }

    /** Seeds the countdown from the full time and starts the tick, progress and beat loops. */
    private fun startCountdownJobs() {
        // Seed the countdown and start the tick loops.
        LiveDataUtils.setIntValue(viewModel.countdown, viewModel.totalSeconds.value)
        // The progress level starts at the maximum and feeds the accept button drawable's level
        // through the observer in observeCountdown.
        LiveDataUtils.setValueSafely(EyeMatchNotifyViewModel.MAX_PROGRESS_LEVEL, viewModel.progressLevel)
        val scope = viewModel.getScope()
        // One step a second; the step below zero closes the dialog.
        viewModel.tickJob = CoroutineBuilders.launchWithDefaults(scope) {
            // countdownStopped is checked each pass, so stopCountdown ends this loop even between
            // cancellations, and onInviteUpdated must reset it to false first or the new loop
            // would exit at once.
            while (!viewModel.countdownStopped) {
                delay(1000L)
                // A null countdown counts as 0, so the next value is -1 and the loop ends. With
                // totalSeconds 10 the values run 10, 9 … 0, -1 over eleven seconds, and -1 closes
                // the dialog through onCountChanged.
                val next = (viewModel.countdown.value ?: 0) - 1
                LiveDataUtils.setValueSafely(next, viewModel.countdown)
                if (next < 0) break
            }
        }
        viewModel.countdownJob = CoroutineBuilders.launchWithDefaults(scope, CountdownLoopCoroutine(viewModel))
        viewModel.beatJob = CoroutineBuilders.launchWithDefaults(scope, BeatLoopCoroutine(viewModel))
    }

    private fun observeCountdown() {
        // distinctUntilChanged keeps a repeated value from redrawing the text or closing the
        // dialog twice.
        viewModel.countdown.distinctUntilChanged().observe(viewLifecycleOwner) { countdown ->
            onCountChanged(this, countdown)
        }
        viewModel.progressLevel.observe(viewLifecycleOwner){progress ->
            binding.progressAcceptBtnBg.drawable.setLevel(progress)
        }
        viewModel.pulseEvent.observe(viewLifecycleOwner){count ->
            val scale = Animation.RELATIVE_TO_SELF
            val width = binding.viewBgAnimator.width.toFloat()
            val offset = ScreenUtils.dpToPx(48).toFloat()
            // The pulse grows the view by 48 dp in each axis about its center. For a 200 px wide
            // view and 144 px of offset, the scale is (144 + 200) / 200 = 1.72.
            val fromX = (offset + width) / width.toFloat()
            val height = binding.viewBgAnimator.height.toFloat()
            val fromY = (offset + height) / height.toFloat()
            val scaleAnimation = ScaleAnimation(1f, fromX, 1f, fromY, scale, 0.5f, scale, 0.5f)
            //设置动画执行的时间，单位是毫秒
            scaleAnimation.duration = 400
            binding.viewBgAnimator.startAnimation(scaleAnimation)
        }
        viewModel.fadeEvent.observe(viewLifecycleOwner) { onFadeOutTick(this, it as Int) }
    }


    /**
     * Stopping sets the flag, cancels all three jobs and drops them, then empties the progress
     * drawable and disables accept, so later taps are ignored by the click handler.
     */
    private fun stopCountdown() {
        viewModel.countdownStopped = true
        viewModel.tickJob?.cancel()
        viewModel.tickJob = null
        viewModel.countdownJob?.cancel()
        viewModel.countdownJob = null
        viewModel.beatJob?.cancel()
        viewModel.beatJob = null

        binding.progressAcceptBtnBg.drawable.setLevel(0)
        binding.tvAccept.setEnabled(false)
        // The string is read through NewResourceUtils, falling back to ResourceUtils if that call
        // throws.
        val tipMsg =  try {NewResourceUtils.getString(R.string.ai3) } catch (e: Exception) { ResourceUtils.getString(R.string.ai3) }
        binding.tvAccept.setText(tipMsg)
    }

    private fun updateStyle(){
        // The theme is read once during init, so the assets chosen here stay as they are while the
        // dialog is open.
        if (ThemeUtils.IS_DARK) {
            binding.viewBg0.setBackgroundResource(R.drawable.fd)
            binding.viewBg.setImageResource(R.drawable.eo)
            binding.viewBgAnimator.setBackgroundResource(R.drawable.em)

            binding.tvAccept.setTextColor(resources.getColor(R.color.a4a))
            binding.progressAcceptBtnBg.setBackgroundResource(R.drawable.fa)
            binding.progressAcceptBtnBg.setImageResource(R.drawable.fb)
            binding.ivAccept.loadUrlWithSize(acceptAnimUrlMe, -1, null)
        } else {
            binding.viewBg0.setBackgroundResource(R.drawable.f9)
            binding.viewBg.setImageResource(R.drawable.en)
            binding.viewBgAnimator.setBackgroundResource(R.drawable.el)
            binding.tvAccept.setTextColor(resources.getColor(R.color.a4_))
            binding.progressAcceptBtnBg.setBackgroundResource(R.drawable.f_)
            binding.progressAcceptBtnBg.setImageResource(R.drawable.fc)
            binding.ivAccept.loadUrlWithSize(acceptAnimUrl, -1, null)
        }
    }

    /**
     * VIEW设置！
     */
    override fun buildRootView(inflater: LayoutInflater, parent: ViewGroup?): View {
        binding = EyeMatchNotifyBinding.inflate(inflater, parent, false)
        binding.run {
            return root
        }
    }

    override fun doShowAnimation() {
        // Both animations are cleared before starting, so a repeated show does not stack on a
        // running one.
        if(context != null) {
            val bottomAnimation = AnimationUtils.loadAnimation(context, R.anim.p)
            dialogContainer?.clearAnimation()
            dialogContainer?.startAnimation(bottomAnimation)

            val fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.an)
            rootView?.clearAnimation()
            rootView?.startAnimation(fadeInAnimation)
        }
    }

    override val insetAutoPaddingView: View
        get() = binding.alertDialogContentContainer

    override fun init() {
        DialogShownReporter().reportBasicDialog("1","22")
        // The view model gets the invite before any observer or job starts, since the accept and
        // countdown code read it from there.
        viewModel.notifyData = notifyData
        initView()
        initViewModel()
        updateStyle()
        fillUserInfo()
        startCountdown()
    }

    /**
     * Releasing the view model and closing the progress dialog here covers every way the dialog
     * ends, including the back button and the countdown.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        LogFacade.info(TAG, "onDismiss")
        viewModel.release()
        val dialogTag= "NoCancelableProgressDialog"
        DialogFragmentUtils.dismissDialogs(childFragmentManager,dialogTag)
    }

    companion object {
        /** The match result: a success with a call channel starts the call; 101 toasts; the dialog closes. */
        @JvmStatic
        fun onMatchResult(dialog: EyeMatchNotifyDialog, result: PSC_PKMatchResult): Any? {
            val dialogTag= "NoCancelableProgressDialog"
            DialogFragmentUtils.dismissDialogs(dialog.childFragmentManager, dialogTag)
            if(result.resCode == 0){
                // The dialog's own activity is used while it is attached; otherwise the current
                // activity is used, and when there is none the method returns without closing the
                // dialog.
                val targetActivity: Activity = if (dialog.isAdded && dialog.activity != null) {
                    dialog.requireActivity()
                }else {
                    if (AppContextHolder.getCurrentActivity() == null) return Unit
                    requireNotNull(AppContextHolder.getCurrentActivity())
                }
                // A call starts only when the result's extra map holds a non-empty mth_ch channel;
                // the peer counts as a robot only when its robot entry is the string 1.
                val ch:String? = result.extra["mth_ch"]
                if(ch.isNotEmptyString()){
                    CallActivity.Launcher.start(targetActivity, StartCallParam(result.peerUid,result.peerUserInfo["robot"] == "1",requireNotNull(ch)))
                }
            }else if(result.resCode == 101){
                val tipMsg =  try {NewResourceUtils.getString(R.string.ai4) } catch (e: Exception) { ResourceUtils.getString(R.string.ai4) }
                ToastUtils.showToast(0, tipMsg)
            }
            // Result codes other than 0 and 101 only close the dialog.
            dialog.doDismiss()
            return Unit
        }

        /** The container's insets: pads it by the status-bar inset and hands the insets on unconsumed. */
        @JvmStatic
        fun onApplyInsets(view: View, insets: WindowInsets): WindowInsets {
            // Pads the view by the status-bar inset and hands the insets on unconsumed, matching
            // the listener set in initView.
            val statusBars = insets.getInsets(WindowInsets.Type.statusBars())
            ViewPaddingUtils.setPaddingTop(statusBars.top, view)
            return insets
        }

        /** A fade step of the background pulse. */
        @JvmStatic
        fun onFadeOutTick(dialog: EyeMatchNotifyDialog, tick: Int): Any? {
            // The tick value is not used; each event runs the same 200 ms fade from 0.3 to 0
            // alpha.
            val fadeOutAnim: Animation = AlphaAnimation(0.3f, 0.0f)
            fadeOutAnim.duration = 200
            dialog.binding.viewBgAnimator.startAnimation(fadeOutAnim)
            return Unit
        }

        /** A countdown step: shows the seconds left; below zero the dialog closes (zero still shows "0s"). */
        @JvmStatic
        fun onCountChanged(dialog: EyeMatchNotifyDialog, countdown: Int) {
            // The text is set before the check, so the -1 step is drawn just as the dialog closes.
            dialog.binding.tvCountdown.setText("${countdown}s")
            if (countdown < 0) {
                dialog.doDismiss()
            }
        }

        /** A newer invite popup replaces the shown one: its user is shown and the countdown restarts. */
        @JvmStatic
        fun onInviteUpdated(dialog: EyeMatchNotifyDialog, popup: PSC_EyeMatchInvitePopup): Any? {
            // Both copies of the invite are replaced so fillUserInfo and the view model read the
            // new popup.
            dialog.notifyData = popup
            dialog.viewModel.notifyData = popup
            dialog.fillUserInfo()
            val vm = dialog.viewModel
            vm.tickJob?.cancel()
            vm.countdownJob?.cancel()
            vm.beatJob?.cancel()
            // The flag is cleared after the old jobs are cancelled; otherwise the new tick loop
            // would end on its first check.
            vm.countdownStopped = false
            dialog.startCountdownJobs()
            return Unit
        }

        /** The ban event: closes any progress dialog, shows the ban tips, then closes this dialog. */
        @JvmStatic
        fun onBanInfo(dialog: EyeMatchNotifyDialog, info: Map<*, *>) {
            DialogFragmentUtils.dismissDialogs(dialog.childFragmentManager, "NoCancelableProgressDialog")
            // The ban map arrives untyped and is cast to string keys and values for
            // EyeMatchPunishDialog.create.
            @Suppress("UNCHECKED_CAST")
            dialog.showBanTips(info as Map<String, String>)
            // The dialog closes even when showBanTips finds no activity and shows nothing.
            dialog.doDismiss()
        }
    }
}
