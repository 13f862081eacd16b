/*
 * Runs a full-screen guide that moves through three stages: a shake stage, a fortune result, and a
 * match card that can hand over to a score card. Which stage is current is kept only in the
 * visibility of the stage containers, and each entry method first checks or sets those
 * visibilities. Shakes, from the sensor or from a throttled tap, emit true into viewModel.events,
 * which the observer passes to LambdaDispatcher2. viewModel.enabled decides whether the close
 * button shows, and the back key follows it. Three sound players are stopped on pause, restarted
 * on resume according to the visible stage, and released on destroy.
 */
package sg.dalvadex.live.home.coffeematch

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.viewpager.widget.ViewPager

import sg.ixvalin.live.image.YYNormalImageView
import sg.cymeza.voicechat.ActionDispatcher7
import sg.cymeza.voicechat.ActionInvoker
import sg.cymeza.voicechat.AppContext2
import sg.cymeza.voicechat.AppHelpers
import sg.cymeza.voicechat.AppScope
import sg.cymeza.voicechat.CoffeeMatchShakeGuideBinding
import sg.cymeza.voicechat.ViewClickHelper
import sg.cymeza.voicechat.matchRequestCoroutine
import kotlinx.coroutines.launch
import sg.cymeza.voicechat.CoffeeMatchCache
import sg.cymeza.voicechat.CoffeeMatchShakeGuideAction
import sg.cymeza.voicechat.CoffeeMatchSoundPlayer
import sg.cymeza.voicechat.CoffeeShakeAnimListener
import sg.cymeza.voicechat.CountBadgeUtils
import sg.cymeza.voicechat.FoldableDeviceUtil
import sg.cymeza.voicechat.FortuneConfigManager
import sg.cymeza.voicechat.FragmentCallback
import sg.cymeza.voicechat.FragmentObserverDispatcher2
import sg.cymeza.voicechat.HomePagerAdapter
import sg.cymeza.voicechat.ImagePrefetchUtils
import sg.cymeza.voicechat.LambdaDispatcher2
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RepeatingTimer
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.ShakeDetector2
import sg.cymeza.voicechat.ThreadUtils2
import sg.cymeza.voicechat.ViewUtils2
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.DialogFragmentUtils
import sg.cymeza.voicechat.ShakeGuideScaleAnimator
import sg.cymeza.voicechat.emitValue
import sg.cymeza.voicechat.setDebouncedClickListener
import sg.dalvadex.live.MainActivity
import sg.dalvadex.live.abconfig.RotyLiveSettings
import sg.dalvadex.live.home.fortune.FortuneData
import sg.dalvadex.live.home.tab.home.HomeTabFragment
import sg.dalvadex.live.personal.primary.PersonalNewActivity
import sg.dalvadex.live.personal.primary.PersonalNewLaunch
import sg.dalvadex.live.widget.dialog.FullScreenDialog

class CoffeeMatchShakeGuideDialog : FullScreenDialog<CoffeeMatchShakeGuideBinding>() {

    /**
     * getLogTag returns this as the log tag. isShowing searches for this same text as a dialog
     * tag, so both must change together.
     */
    @JvmField internal val tag = "CoffeeMatchShakeGuideDialog"
    /**
     * The store is this dialog's own, but the factory calls requireParentFragment(), so the dialog
     * has to be shown as a child fragment. isShowing looks for it in HomeTabFragment's child
     * fragment manager.
     */
    internal val viewModel by AppHelpers.createViewModel(
        this, CoffeeMatchViewModel::class, { viewModelStore },
        { CoffeeMatchViewModel.ViewModelFactory(requireParentFragment()) })
    /**
     * shakeSensor delegates to this Lazy, so the detector is built on first use and needs an
     * attached context at that point. onViewCreated sets onShake, so the detector exists from then
     * on.
     */
    val lazyShakeDetector = lazy {
        ShakeDetector2(requireContext())
    }
    private val shakeSensor by lazyShakeDetector
    var onResultCallback: ((Boolean) -> Unit)? = null
    /**
     * Holds the one countdown started by showMatchCard. Each new call cancels the old timer before
     * replacing it, and onDestroy cancels it too.
     */
    private var countDownTimer: RepeatingTimer? = null
    /**
     * The three players are separate, so background music, the shake sound and the result sound
     * can be stopped and released one by one.
     */
    private val bgmPlayer by lazy {
        CoffeeMatchSoundPlayer()
    }
    private val shakeSoundPlayer by lazy {
        CoffeeMatchSoundPlayer()
    }
    val lazySoundPlayer = lazy {
        CoffeeMatchSoundPlayer()
    }
    private val resultSoundPlayer by lazySoundPlayer
    /**
     * Both flags default to false. isChange chooses between the animated entry and the direct
     * result path in onViewCreated. isFirstShow feeds the close-button state.
     */
    private val isFirstShow by ViewUtils2.persistedFlag(this, false, "KEY_IS_FIRST")
    private val isChange by ViewUtils2.persistedFlag(this, false, "KEY_IS_CHANGE")
    var onDismissCallback2: (() -> Unit)? = null

    companion object {
        /**
         * The lookup goes through MainActivity, then the homeViewPager adapter, then page 0 as a
         * HomeTabFragment. If any cast or lookup gives null, the result is false.
         */
        fun isShowing(activity: Activity): Boolean {
            val fragment =
                ((activity as? MainActivity)?.findViewById<ViewPager>(R.id.homeViewPager)?.adapter as? HomePagerAdapter)
                    ?.getFragmentAt(0) as? HomeTabFragment
            fragment?.let {
                return DialogFragmentUtils.isAnyDialogShowing(
                    it.childFragmentManager,
                    "CoffeeMatchShakeGuideDialog"
                )
            } ?: return false
        }
    }

    /**
     * Back only dismisses while the close button is visible, so it cannot skip a hidden close.
     */
    override fun handleBackPressed() {
        if (binding.ivClose.visibility == View.VISIBLE) {
            dismiss()
        }
    }

    override fun getLogTag() = tag

    override fun createBinding(inflater: LayoutInflater): CoffeeMatchShakeGuideBinding {
        return CoffeeMatchShakeGuideBinding.inflate(inflater)
    }

    /**
     * The four guards make the call idempotent: it returns if the shake, fortune animation, result
     * or match stage is already visible. This matters because both the load-success and
     * load-failure callbacks in onViewCreated call it.
     */
    fun playSetFortuneAnim() {
        if (binding.clShakeContainer.visibility == View.VISIBLE) return
        if (binding.ivSetFortuneAnim.visibility == View.VISIBLE) return
        if (binding.clResultContainer.visibility == View.VISIBLE) return
        if (binding.clMatchContainer.visibility == View.VISIBLE) return
        // Close is enabled when this is not the first show, or when the setting asks for it. With
        // isFirstShow true and the setting false, the value is false, so the close button is
        // hidden and back is ignored.
        viewModel.enabled.emitValue((!isFirstShow || RotyLiveSettings.needShowCloseForCoffeeMatch()))
        binding.clShakeContainer.visibility = View.VISIBLE
        binding.ivSetFortuneAnim.visibility = View.GONE
        binding.clResultContainer.visibility = View.GONE
        binding.ivShakeBgAnim.loadUriWithSize(Uri.parse("res:///2131231188"), -1, null)
        // True only when the detector reports an accelerometer. The sensor is registered only if
        // it is also not disabled by the setting, and the icon and text below switch on that same
        // combined condition.
        val supportShake = shakeSensor.accelerometer?.let { true } ?: false
        val disableShakeSensor = RotyLiveSettings.disableShakeSensor()
        YYLog.info(
            tag,
            "playSetFortuneAnim() supportShake: ${supportShake && !disableShakeSensor}, isSensorSupported: $supportShake, disableShakeSensor: $disableShakeSensor"
        )
        if (supportShake && !disableShakeSensor) {
            shakeSensor.register()
        }
        // Tapping the shake area stands in for a shake.
        ViewClickHelper.setThrottledClickListener(binding.clShakeContainer, 500L) { viewModel.events.emitValue(true) }
        binding.ivShakeAnim.loadResource(
            if (supportShake && !disableShakeSensor) R.drawable.ls else R.drawable.lr
        )
        // Falls back to ResourceUtils when NewResourceUtils fails
        binding.tvShakeContent.text =
            if (supportShake && !disableShakeSensor) {
                try {
                    NewResourceUtils.getString(R.string.fa)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.fa)
                }
            } else {
                try {
                    NewResourceUtils.getString(R.string.f9)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.f9)
                }
            }
        // The result sound is stopped before the shake sound starts, so only one stage sound plays
        // at a time.
        resultSoundPlayer.stopPlay()
        playShakeSound()
    }

    /**
     * It plays only while the shake stage is visible, so onResume can call it without checking the
     * stage.
     */
    fun playShakeSound() {
        if (binding.clShakeContainer.visibility == View.VISIBLE) {
            val uri =
                Uri.parse("android.resource://${AppContext2.getContext().packageName}/2131689474")
            shakeSoundPlayer.playUri(uri)
        }
    }

    /**
     * Like playShakeSound, it is guarded by visibility, so it only plays while ivSetFortuneAnim is
     * visible.
     */
    fun playSetFortuneSound() {
        if (binding.ivSetFortuneAnim?.visibility == View.VISIBLE) {
            val uri =
                Uri.parse("android.resource://${AppContext2.getContext().packageName}/2131689475")
            resultSoundPlayer.playUri(uri)
        }
    }

    /**
     * This switches to the result stage: it stops both stage sounds, forces the close button on,
     * and swaps shake for result. When show is true, a successful star load waits 500 ms and then
     * calls showMatchCard(true), which starts the countdown.
     */
    fun showResult(data: FortuneData, show: Boolean) {
        resultSoundPlayer.stopPlay()
        shakeSoundPlayer.stopPlay()
        viewModel.enabled.emitValue(true)
        binding.clShakeContainer.visibility = View.GONE

        binding.ivSetFortuneAnim.visibility = View.GONE
        binding.clResultContainer.visibility = View.VISIBLE
        binding.ivResultShow.setImageUrl(data.backgroundUrl)

        binding.ivResultBubble.loadUriWithSize(
            YYNormalImageView.resToUri(R.drawable.lw), -1, null
        )
        binding.ivResultStar.loadUriWithSize(
            YYNormalImageView.resToUri(R.drawable.lx),
            0,
            object : FragmentCallback {
                override fun onLoadSuccess(animatable: Animatable?) {
                    binding.ivResultStar.loadResource(0)
                    if (show) {
                        ThreadUtils2.postDelayed({ showMatchCard(true) }, 500L)
                    }
                }

                override fun onLoadFailed() {
                }
            }
        )

        // The cached user decides whether the score card gets filled. With no user, the flip label
        // becomes INVISIBLE, which keeps its layout space.
        val userData = CoffeeMatchCache.getCurrentUser()
        binding.coffeeMatchCardView.bindFortune(data, userData)
        if (userData == null) {
            binding.tvFlip.visibility = View.INVISIBLE
        } else {
            val scoreView = binding.clMatchScore
            val scoreBinding = scoreView.binding

            scoreBinding.cardView.bindFortune(data, userData)
            // The score card's copy of the fortune card starts with its fortune views hidden and
            // its back facing.
            scoreBinding.cardView.setFortuneViewsVisible(false)
            scoreBinding.cardView.showBack()

            scoreBinding.labelTwo.text = userData.user.name
            scoreBinding.labelThree.text = userData.averageScore().toString()
            scoreBinding.scoreItemTop.setScore(userData.activeScore)
            scoreBinding.scoreItemMiddle.setScore(userData.locationScore)
            scoreBinding.scoreItemBottom.setScore(userData.eyeScore)
            scoreBinding.scoreItemExtra.setScore(userData.voiceScore)

            val age = userData.user.getAge()
            val gender = userData.user.gender
            // 更新年龄和性别徽章
            scoreBinding.titleText.setVisibility(if (age >= 0) View.VISIBLE else View.GONE)
            CountBadgeUtils.applyCountBadge(scoreBinding.titleText, age, gender)

            // The fortune config is looked up only for ids that isPositiveId accepts. A null
            // result hides the tag container below.
            val fortuneData = data.id.let {
                return@let if (FortuneConfigManager.isPositiveId(it)) {
                    FortuneConfigManager.getFortuneData(it)
                } else {
                    // 兜底处理
                    null
                }
            }

            val personUserTagRoot = scoreBinding.container
            if (fortuneData == null) {
                personUserTagRoot.visibility = View.GONE
            } else {
                personUserTagRoot.visibility = View.VISIBLE
                scoreBinding.avatarImage.loadUrl(fortuneData.firstPageUrl ?: "")
                scoreBinding.actionText.text = fortuneData.name
            }

            // All three handlers are debounced. The left image runs the score view's action, the
            // right image opens the personal page with this user, and labelOne opens a chat using
            // the uid as a Long.
            scoreBinding.imageLeft.setDebouncedClickListener { scoreView.onClickAction() }
            scoreBinding.imageRight.setDebouncedClickListener {
                val context = scoreView.context
                context.startActivity(
                    Intent(context, PersonalNewActivity::class.java)
                        .putExtra("key_personal_act_user", PersonalNewLaunch(userData.user, 0))
                )
            }
            scoreBinding.labelOne.setDebouncedClickListener { scoreView.openChat(userData.user.uid.toLong()) }
            // 是否已经上报过
            if (!userData.hasReport) {
                val params = LinkedHashMap<String, String>()
                params["scene"] = "1"
                val uid = userData.user.uid
                AppScope.launch { matchRequestCoroutine(uid, 1, params) }
                userData.hasReport = true
                CoffeeMatchCache.saveUser(userData)
            }
            binding.clMatchScore.onClickAction = { ActionInvoker(this, 0).invoke() }

        }
    }

    /**
     * 显示再算一次引导界面
     */
    fun showMatchCard(show: Boolean) {
        // The score card is made INVISIBLE rather than GONE, so it stays laid out and
        // animateScoreCard can still read its width and screen position.
        binding.clMatchContainer.visibility = View.VISIBLE
        binding.clMatchCard.visibility = View.VISIBLE
        binding.clMatchScore.visibility = View.INVISIBLE
        binding.ivMatchCardLightBg.visibility = View.VISIBLE
        if (CoffeeMatchCache.getCurrentUser() != null) {
            binding.tvFlip.visibility = View.VISIBLE
        }
        binding.coffeeMatchCardView.setFortuneViewsVisible(true)
        binding.coffeeMatchCardView.showFront()

        // closeAction is invoked here and again whenever the countdown is cut short or finishes.
        val closeAction = ActionDispatcher7(this, 4)
        closeAction.invoke()

        val flipAction = CoffeeMatchShakeGuideAction(this, show)
        binding.tvFlip.setDebouncedClickListener { flipAction.invoke() }
        // Cancelling first keeps at most one countdown running when showMatchCard is called again.
        // With show false, no new timer starts.
        countDownTimer?.cancel()
        if (show) {
            // The label counts down in whole seconds, rounded up. For example, 2400 ms left gives
            // 2400/1000 + 1 = 3, shown as "(3s)", and 400 ms left gives "(1s)".
            countDownTimer = object : RepeatingTimer(3000L) {
                // The condition holds only while the match stage is on screen with the card's
                // front showing. Flipping the card or calling showMatchScore makes it false, so
                // the next tick cancels the timer.
                fun checkCondition() =
                    binding.clMatchContainer.visibility == View.VISIBLE && binding.clMatchCard.visibility == View.VISIBLE &&
                            binding.coffeeMatchCardView.frontShown

                override fun onTick(millisUntilFinished: Long) {
                    if (checkCondition()) {
                        val value = (millisUntilFinished / 1000).toInt() + 1
                        binding.tvFlip.text =
                            NewResourceUtils.getString(R.string.vz) + " ($value" + "s)"
                    } else {
                        countDownTimer?.cancel()
                        closeAction.invoke()
                    }
                }

                // At the end the card is flipped automatically, but only if the user has not
                // already left the front of the match card.
                override fun onFinish() {
                    closeAction.invoke()
                    if (checkCondition()) {
                        flipAction.invoke()
                    }
                }
            }
            countDownTimer?.start()
        }
    }

    /**
     * 把幸运币信息卡片 动画形式移动到结果卡片下面
     */
    fun animateScoreCard(show: Boolean) {
        // 获取源卡片（coffeeMatchCardView）
        val sourceCard = binding.coffeeMatchCardView
        // Each point uses the card's width as x and its vertical centre on screen as y. For
        // example, a 600×400 source at top 300 gives (600, 500), and a 300×200 target at top 900
        // gives (300, 1000). That makes scaleX 0.5 and deltaY 500.
        val sourceLocation = IntArray(2)
        sourceCard.getLocationOnScreen(sourceLocation)
        val sourcePoint = Point(
            sourceCard.width,
            sourceCard.height / 2 + sourceLocation[1]
        )

        // 获取目标卡片（clMatchScore.scoreCardView）
        val targetCard = binding.clMatchScore.binding.cardView
        val targetLocation = IntArray(2)
        targetCard.getLocationOnScreen(targetLocation)
        val targetPoint = Point(
            targetCard.width,
            targetCard.height / 2 + targetLocation[1]
        )

        // Moving back up to the card ends on the match card; moving down into the score card ends on it.
        val animEndAction = { if (show) showMatchCard(false) else showMatchScore() }

        val startX = sourcePoint.x
        // A source width of 0 (not laid out yet) would make scaleX a division by zero, so the code
        // jumps straight to the end state.
        if (startX <= 0) {
            animEndAction.invoke()
            return
        }

        val scaleX = targetPoint.x / startX.toFloat()
        val deltaY = targetPoint.y - sourcePoint.y
        val scaleAction = ShakeGuideScaleAnimator(this, scaleX, deltaY)

        // show true runs progress from 1 to 0, back toward the match card. show false runs from 0
        // to 1, toward the score card.
        val (startArg, endArg) = if (show) {
            1 to 0
        } else {
            0 to 1
        }
        // 先执行一下赋值
        scaleAction.invoke(startArg.toFloat())

        ValueAnimator
            .ofFloat(startArg.toFloat(), endArg.toFloat())
            .setDuration(500)
            .apply {
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener { scaleAction.invoke(it.animatedValue as Float) }
                addListener(object : Animator.AnimatorListener {
                    // The match card is made visible for the whole 500 ms run, even when heading
                    // to the score card. showMatchScore then hides it in the end action.
                    override fun onAnimationStart(animation: Animator) {
                        binding.clMatchCard.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        animEndAction.invoke()
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
                start()
            }
    }

    /**
     * 显示幸运卡片
     */
    fun showMatchScore() {
        // The countdown is not cancelled here. Hiding clMatchCard makes its condition fail, so the
        // next tick cancels it.
        binding.clMatchScore.binding.cardView.showBack()
        binding.clMatchContainer.visibility = View.VISIBLE
        binding.clMatchCard.visibility = View.INVISIBLE
        binding.clMatchScore.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer stops ticks from touching the binding after destroy.
        countDownTimer?.cancel()
        shakeSensor.unregister()
        bgmPlayer.releasePlay()
        shakeSoundPlayer.releasePlay()
        resultSoundPlayer.releasePlay()
    }

    /**
     * All three players are stopped here. onResume restarts the background music and replays only
     * the stage sound whose view is visible.
     */
    override fun onPause() {
        super.onPause()
        bgmPlayer.stopPlay()
        shakeSoundPlayer.stopPlay()
        resultSoundPlayer.stopPlay()
    }

    override fun onResume() {
        super.onResume()
        bgmPlayer.playUri(
            Uri.parse("android.resource://${AppContext2.getContext().packageName}/2131689473")
        )
        playShakeSound()
        playSetFortuneSound()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        YYLog.info(tag, "onViewCreated() ")
        if (FoldableDeviceUtil.isFoldableDevice()) {
            val constraintLayout = binding.clShakeContainer
            val topImage = binding.ivShakeAnim
            ConstraintSet().apply {
                clone(constraintLayout)
                // The image hangs from the top at half the screen height, centred horizontally.
                connect(topImage.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                // For example, a heightPixels of 2000 gives a top margin of 1000.
                getConstraint(topImage.id).layout.topMargin = resources.displayMetrics.heightPixels / 2
                connect(topImage.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                connect(topImage.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                clear(topImage.id, ConstraintSet.BOTTOM)
                applyTo(constraintLayout)
            }
            constraintLayout.setConstraintSet(null)
        }
        ImagePrefetchUtils.prefetchResource(R.drawable.ly)
        ImagePrefetchUtils.prefetchResource(R.drawable.lz)
        // The base dismiss callback is forwarded to onDismissCallback2, which is read at dismiss
        // time, so it can be set after this point.
        onDismissCallback = { onDismissCallback2?.invoke() }
        binding.ivClose.setDebouncedClickListener { dismiss() }
        // Sensor shakes and taps feed the same event stream.
        shakeSensor.onShake = { viewModel.events.emitValue(true) }
        // With isChange set, the dialog plays the enter animation and then the shake stage.
        // Otherwise it jumps straight to the result for the home page index with show false. It
        // then shows the score card if a cached user exists, or the match card without a countdown
        // if not.
        if (isChange) {
            viewModel.enabled.emitValue((!isFirstShow || RotyLiveSettings.needShowCloseForCoffeeMatch()))
            binding.ivEnterAnim.visibility = View.VISIBLE
            binding.ivEnterAnim.loadUriWithSize(
                Uri.parse("res:///2131231183"),
                0,
                object : FragmentCallback {
                    // The shake stage starts once the enter animation has loaded.
                    override fun onLoadSuccess(animatable: Animatable?) {
                        playSetFortuneAnim()
                    }

                    override fun onLoadFailed() {
                        playSetFortuneAnim()
                    }
                }
            )
            // The bottom background fades in from 0 to full alpha over 300 ms.
            ObjectAnimator.ofFloat(binding.viewBgBottom, View.ALPHA, 0F, 1F).apply {
                duration = 300
                addListener(CoffeeShakeAnimListener(this@CoffeeMatchShakeGuideDialog))
                start()
            }
        } else {
            showResult(
                FortuneConfigManager.getFortuneData(viewModel.homeViewModel.pageIndex),
                false
            )
            if (CoffeeMatchCache.getCurrentUser() != null) {
                showMatchScore()
            } else {
                showMatchCard(false)
            }
        }
        // distinctUntilChanged updates the close button only when the value changes. A null value
        // counts as hidden.
        viewModel.enabled.distinctUntilChanged().observe(this) { showClose ->
            binding.ivClose.visibility = if (showClose == true) View.VISIBLE else View.GONE
        }
        viewModel.combinedState.observe(this, Observer { FragmentObserverDispatcher2(this, 3).invoke(it) })
        // Every shake or tap emission ends up in LambdaDispatcher2 through this observer.
        viewModel.events.observe(this, Observer { LambdaDispatcher2(this, 1).invoke(it) })
    }
}
