/*
 * Shows a bottom dialog that offers to send the gift held in RoomGiftSender.pendingGift, together
 * with both avatars, the total price and a ten-second countdown. insertWholeViewInstead inflates
 * the layout and builds mBinding, or throws if a required view is missing. init then styles the
 * views, fills them from the pending gift and the service config, wires the close and send clicks,
 * and starts a pulse animation and the countdown. The close click, the send click and the end of
 * the countdown all call dismiss. dismiss stops the timer and animator, sets
 * RoomGiftSender.sendingBusy from whether a send happened, and reports a cancel only when
 * mIsInSideDismiss was not set.
 */
package sg.dalvadex.live.gift.follow

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.yy.iheima.image.avatar.YYAvatar

import sg.ixvalin.live.image.YYNormalImageView
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseBottomDialog
import sg.cymeza.voicechat.FollowGiftReporter
import sg.cymeza.voicechat.ServiceGlobals
import sg.cymeza.voicechat.FollowSentGiftDialogBinding
import sg.cymeza.voicechat.GiftTabStatReporter
import sg.cymeza.voicechat.GradientBackgroundConfig
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RepeatingTimer
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.RoomGiftSender
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.ViewBindingUtils
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.setThrottledClickListener

class FollowSentGiftDialog : CommonBaseBottomDialog() {
    companion object {
        private const val TAG = "FollowSentGiftDialog#"
    }

    /**
     * Set just before the close click, the send click or onFinish calls dismiss, so that dismiss
     * skips the cancel report for those exits. Any other dismiss leaves it false and reports
     * ACTION_CANCEL.
     */
    private var mIsInSideDismiss = false
    /**
     * Becomes true only in sendGift. dismiss reads it to set sendingBusy, so it must be set before
     * dismiss runs.
     */
    private var mIsSendGift = false
    /**
     * Kept so that startAnim can cancel an earlier set and dismiss can stop the one that is
     * running.
     */
    private var mAnimatorSet: AnimatorSet? = null
    /**
     * Countdown created by startCountDown. It is nulled by onFinish or dismiss, so the null checks
     * below cover a dismiss that comes after onFinish.
     */
    private var mTimer: RepeatingTimer? = null

    override fun dismiss() {
        super.dismiss()
        mTimer?.cancel()
        mTimer = null
        mAnimatorSet?.cancel()
        mAnimatorSet = null

        // sendingBusy ends up false after a send and true after any other close. For example, the
        // send click runs sendGift first, so mIsSendGift is already true here and sendingBusy
        // becomes false.
        RoomGiftSender.sendingBusy = !mIsSendGift
        if (!mIsInSideDismiss) {
            FollowGiftReporter.report(FollowGiftReporter.ACTION_CANCEL)
        }
    }

    /*
    region binding view
     */
    private var mBinding: FollowSentGiftDialogBinding? = null

    /**
     * Inflates R.layout.ch without attaching it to the container and builds mBinding from its
     * children. It returns the root view, or throws if any required child is absent.
     */
    override fun insertWholeViewInstead(
        inflater: LayoutInflater,
        containerCompat: ViewGroup?
    ): View {
        // Lets a touch outside close the dialog. No handler here sets mIsInSideDismiss for that
        // case.
        setCanceledOnTouchOutside(true)
        setWholeViewClickable(true)
        initTransparentBackground()

        val inflateView = inflater.inflate(R.layout.ch, containerCompat, false)
        val it = inflateView

        // id of the view currently being looked up, reported if it is missing
        var missingViewId = R.id.iv_bg
        // Each lookup runs only after all earlier ones have succeeded, and missingViewId is
        // updated before each one, so on failure it names the first view that is absent.
        val ltrImageView: YYNormalImageView? = ViewBindingUtils.findChildViewById(R.id.iv_bg, it)
        if (ltrImageView != null) {

            missingViewId = R.id.iv_close
            val closeView: ImageView? = ViewBindingUtils.findChildViewById(R.id.iv_close, it)
            if (closeView != null) {

                missingViewId = R.id.iv_gift
                val giftView: YYNormalImageView? = ViewBindingUtils.findChildViewById(R.id.iv_gift, it)
                if (giftView != null) {

                    missingViewId = R.id.iv_gold
                    val goldView: ImageView? = ViewBindingUtils.findChildViewById(R.id.iv_gold, it)
                    // goldView, both arrow views, both content texts and tipView are only checked
                    // for presence and are not passed to the binding. The layout must still
                    // contain them, or this method throws.
                    if (goldView != null) {

                        missingViewId = R.id.iv_guest_avatar
                        val guestAvatar: YYAvatar? = ViewBindingUtils.findChildViewById(R.id.iv_guest_avatar, it)
                        if (guestAvatar != null) {

                            missingViewId = R.id.iv_left_arrow
                            val leftArrowView: ImageView? = ViewBindingUtils.findChildViewById(R.id.iv_left_arrow, it)
                            if (leftArrowView != null) {

                                missingViewId = R.id.iv_my_avatar
                                val myAvatar: YYAvatar? = ViewBindingUtils.findChildViewById(R.id.iv_my_avatar, it)
                                if (myAvatar != null) {

                                    missingViewId = R.id.iv_right_arrow
                                    val rightArrowView: ImageView? = ViewBindingUtils.findChildViewById(R.id.iv_right_arrow, it)
                                    if (rightArrowView != null) {

                                        missingViewId = R.id.ll_confirm
                                        val linearLayout: LinearLayout? =
                                            ViewBindingUtils.findChildViewById(R.id.ll_confirm, it)
                                        if (linearLayout != null) {

                                            missingViewId = R.id.tv_first_content
                                            val firstContentView: TextView? =
                                                ViewBindingUtils.findChildViewById(R.id.tv_first_content, it)
                                            if (firstContentView != null) {

                                                missingViewId = R.id.tv_price
                                                val priceView: TextView? =
                                                    ViewBindingUtils.findChildViewById(R.id.tv_price, it)
                                                if (priceView != null) {

                                                    missingViewId = R.id.tv_second_content
                                                    val secondContentView: TextView? =
                                                        ViewBindingUtils.findChildViewById(R.id.tv_second_content, it)
                                                    if (secondContentView != null) {

                                                        missingViewId = R.id.tv_time
                                                        val timeView: TextView? =
                                                            ViewBindingUtils.findChildViewById(R.id.tv_time, it)
                                                        if (timeView != null) {

                                                            missingViewId = R.id.tv_tip
                                                            val tipView: TextView? =
                                                                ViewBindingUtils.findChildViewById(R.id.tv_tip, it)
                                                            if (tipView != null) {

                                                                missingViewId = R.id.view_guest_border
                                                                val guestBorderView: View? =
                                                                    ViewBindingUtils.findChildViewById(R.id.view_guest_border, it)
                                                                if (guestBorderView != null) {

                                                                    missingViewId = R.id.view_my_border
                                                                    val myBorderView: View? =
                                                                        ViewBindingUtils.findChildViewById(R.id.view_my_border, it)
                                                                    if (myBorderView != null) {
                                                                        // The root must be a ConstraintLayout, or the cast
                                                                        // throws ClassCastException. Eleven views go into
                                                                        // the binding, in this order.
                                                                        val binding = FollowSentGiftDialogBinding(
                                                                            it as ConstraintLayout,
                                                                            ltrImageView,
                                                                            closeView,
                                                                            giftView,
                                                                            guestAvatar,
                                                                            myAvatar,
                                                                            linearLayout,
                                                                            priceView,
                                                                            timeView,
                                                                            guestBorderView,
                                                                            myBorderView
                                                                        )
                                                                        mBinding = binding
                                                                        return it
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the numeric id into
        // its resource name for the message.
        val missingId = it.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    /**
     * Every binding access uses ?., so these steps do nothing if mBinding is null, while the show
     * report and the countdown still run.
     */
    override fun init() {
        GiftTabStatReporter.giftTabName = "4"

        mBinding?.coverImage?.setImageResource(R.drawable.a28)

        mBinding?.iconImage?.run {
            // A rectangle with 8 dp corners in one solid color, built fresh for this view.
            val drawable = GradientBackgroundConfig().apply {
                shape = GradientDrawable.RECTANGLE
                solidColor = ResourceHelper.getColor(R.color.ux)
                setCornerRadius(ScreenUtils.dpToPx(8))
            }.createDrawable()
            background = drawable
        }

        mBinding?.footerDivider?.run {
            val drawable = GradientBackgroundConfig().apply {
                shape = GradientDrawable.OVAL
                solidColor = NewResourceUtils.getColor(R.color.v4)
            }.createDrawable()
            background = drawable
        }

        mBinding?.divider?.run {
            val drawable = GradientBackgroundConfig().apply {
                shape = GradientDrawable.OVAL
                solidColor = NewResourceUtils.getColor(R.color.v4)
            }.createDrawable()
            background = drawable
        }

        mBinding?.infoLayout?.run {
            // A linear gradient at angle 0 from startColor to endColor, also with 8 dp corners.
            // This view triggers the send and is the one startAnim pulses.
            val drawable = GradientBackgroundConfig().apply {
                shape = GradientDrawable.RECTANGLE
                useGradient = true
                gradientType = GradientDrawable.LINEAR_GRADIENT
                startColor = ResourceHelper.getColor(R.color.n9)
                endColor = ResourceHelper.getColor(R.color.ny)
                gradientAngle = 0
                setCornerRadius(ScreenUtils.dpToPx(8))
            }.createDrawable()
            background = drawable
        }

        // The signed-in user's own avatar, as the service's config holds it; none when the service is not bound.
        val myAvatarUrl = try { ServiceGlobals.getConfig()?.url } catch (e: android.os.RemoteException) { null }
        mBinding?.avatarSmall?.loadUrl(myAvatarUrl)

        // Both values come from the pending gift. When there is none, the ?. calls pass null to
        // the image and avatar loaders.
        mBinding?.bannerImage?.setImageUrl(RoomGiftSender.pendingGift?.giftIcon)
        mBinding?.avatarLarge?.loadUrl(RoomGiftSender.pendingGift?.guestAvatar)

        // Total cost is unit price times count. For example, giftPrice 10 and giftNum 3 show 30.
        // With no pending gift it shows 0.
        val price = RoomGiftSender.pendingGift?.run { giftPrice * giftNum } ?: 0
        mBinding?.titleText?.text = price.toString()

        mBinding?.rootView?.setThrottledClickListener(200L) {
            // clicks on the card itself do nothing
        }
        // Close button. It sets the flag first, so dismiss reports only ACTION_CLOSE and not a
        // cancel as well.
        mBinding?.iconImage?.setThrottledClickListener(200L) {
            mIsInSideDismiss = true
            FollowGiftReporter.report(FollowGiftReporter.ACTION_CLOSE)
            dismiss()
        }
        // Send area. sendGift runs before dismiss, so mIsSendGift is already true when dismiss
        // sets sendingBusy.
        mBinding?.infoLayout?.setThrottledClickListener(200L) {
            mIsInSideDismiss = true
            FollowGiftReporter.report(FollowGiftReporter.ACTION_SEND)
            sendGift()
            dismiss()
        }

        FollowGiftReporter.report(FollowGiftReporter.ACTION_SHOW)

        startAnim()
        startCountDown()
    }

    /**
     * Marks the send so that dismiss will set sendingBusy false, then asks RoomGiftSender to send
     * the pending gift.
     */
    private fun sendGift() {
        YYLog.info(TAG, "FollowSentGiftDialog click Send")
        mIsSendGift = true
        RoomGiftSender.sendPendingGift()
    }

    /**
     * Pulses the send area by scaling it from 1 to 0.95 and back on both axes. It returns early
     * when there is no binding or infoLayout.
     */
    private fun startAnim() {
        val layout = mBinding?.infoLayout ?: return
        // Cancels any earlier set so that two sets never scale the same view at once.
        mAnimatorSet?.cancel()
        mAnimatorSet = null

        val animationX = ObjectAnimator.ofFloat(layout, "scaleX", 1f, 0.95f, 1f).apply {
            interpolator = LinearInterpolator()
            duration = 1000
            // A repeatCount of 10 means 11 runs of 1000 ms each, about 11 s in all, which is
            // longer than the 10,000 ms countdown.
            repeatCount = 10
        }

        val animationY = ObjectAnimator.ofFloat(layout, "scaleY", 1f, 0.95f, 1f).apply {
            interpolator = LinearInterpolator()
            duration = 1000
            repeatCount = 10
        }

        mAnimatorSet = AnimatorSet()
        // playTogether keeps the X and Y scales in step, so the view shrinks evenly.
        mAnimatorSet?.playTogether(animationX, animationY)
        mAnimatorSet?.start()
    }

    /**
     * Counts down from 10,000 ms, writes the remaining whole seconds to subtitleText, and closes
     * the dialog at the end.
     */
    private fun startCountDown() {
        mTimer = object : RepeatingTimer(countDownInFuture = 10_000) {
            override fun onTick(millisUntilFinished: Long) {
                // Adding 1 rounds the shown value up. 9,400 ms left gives 9 + 1, shown as 10s, and
                // 400 ms gives 1s, so the formula never yields 0 for a non-negative input.
                val seconds = (millisUntilFinished / 1000).toInt() + 1
                mBinding?.subtitleText?.text = "${seconds}s"
            }
            override fun onFinish() {
                // Counts as an inside close, so dismiss reports no cancel. The timer is cleared
                // here first, which leaves dismiss nothing to cancel.
                mIsInSideDismiss = true
                mTimer?.cancel()
                mTimer = null
                // The qualified call makes the dialog's own dismiss run, with its cleanup and
                // sendingBusy update.
                this@FollowSentGiftDialog.dismiss()
            }
        }.apply { start() }
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        dialog?.window?.decorView?.systemUiVisibility = 4102
    }
    /*
    endregion
     */

}
