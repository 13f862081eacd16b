/*
 * Draws a guest PK progress bar on a 0–1000 scale, a shine image placed at the bar's split point,
 * and one charm value text for each side. updateProgress checks that the room is a multi-live
 * session and pulls the YELLOW and BLUE charm entries from the event. It then launches a coroutine
 * that animates the bar and the shine from the previous ratio to the current one, waits for the
 * animation to end, and writes the final values. playCharmValueAnim pulses or stops one side's
 * charm text, and each side keeps its own animator field so that a new pulse replaces the old one.
 * resetAllView puts everything back at the midpoint with zero values.
 */
package sg.dalvadex.live.pk.guest.view.play

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.util.Property
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale
import sg.cymeza.voicechat.BasePkProgressView
import sg.cymeza.voicechat.GuestPkHelper
import sg.cymeza.voicechat.GuestPkProgressBinder
import sg.cymeza.voicechat.GuestPkProgressBinding
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.PkProgressColorSupplier
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.SecondaryPropertyInitializer
import sg.cymeza.voicechat.TextViewAnimatorListener
import sg.cymeza.voicechat.TextViewAnimatorListener2
import sg.cymeza.voicechat.WindowSizeUtils
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.applyHorizontalOffset
import sg.cymeza.voicechat.hide
import sg.cymeza.voicechat.lazyNone
import sg.cymeza.voicechat.progressRatioProperty
import sg.cymeza.voicechat.show
import sg.dalvadex.live.R
import sg.dalvadex.live.exports.pk.GuestPkMicSide
import sg.dalvadex.live.pk.guest.models.services.IGuestPkPlayEvent
import sg.dalvadex.live.room.RoomHelper

class GuestPkProgressView(context: Context, attrs: AttributeSet?) :
    BasePkProgressView<IGuestPkPlayEvent.ProgressChanged>(context, attrs, 0) {

    /**
     * One animator per side; scaleCharmText cancels the stored one before storing its replacement,
     * and type -1 in playCharmValueAnim clears it to null.
     */
    private var ownerAnimator: ObjectAnimator? = null
    private var peerAnimator: ObjectAnimator? = null

    /**
     * Property animated on the shine image with the same start and end fractions as the bar, so
     * the two move together.
     */
    private val secondaryProperty: Property<View, Float> by lazy(SecondaryPropertyInitializer(context))
    /**
     * Built on first access, so the views only exist once something reads binding.
     */
    val binding: GuestPkProgressBinding by lazyNone { GuestPkProgressBinder(context, this).invoke() as GuestPkProgressBinding }

    /**
     * Offset is screen width times the fraction minus 75dp, e.g. a 1080px screen at fraction 0.5
     * with 75dp = 225px gives 540 - 225 = 315px.
     */
    fun positionShine(binding: GuestPkProgressBinding, progressFraction: Float) {
        val progressWidthPx = WindowSizeUtils.screenWidth * progressFraction
        val shineOffsetPx = (progressWidthPx - ScreenUtils.dpToPx(75)).toInt()
        applyHorizontalOffset(shineOffsetPx, binding.ivPkShineAnim)
    }

    /**
     * Ratios are fractions of the bar (0.5 is even), mapped onto the 0..1000 progress scale; the
     * owner and peer values are shown as plain numbers.
     */
    internal suspend fun playProgressChangeAnim(
        animDuration: Long,
        startProgress: Double,
        finalProgress: Double,
        ownerValue: Long,
        peerValue: Long
    ) {
        LogFacade.info(
            TAG,
            "playProgressChangeAnim: animDuration=$animDuration, finalRatio=$finalProgress, ownerValue=$ownerValue"
        )
        // A zero or negative duration skips both animators and the wait, jumping straight to the
        // final state below.
        if (animDuration > 0) {
            val startFloat = startProgress.toFloat()
            val endFloat = finalProgress.toFloat()
            binding.pbPkProgress.run {
                // The bar is placed at the start ratio first, so the animation begins from where
                // the previous update left it.
                progress = (startProgress * 1000).toInt()
                max = 1000
                ObjectAnimator
                    .ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat(progressRatioProperty, startFloat, endFloat))
                    .apply {
                        duration = animDuration
                        interpolator = LinearInterpolator()
                    }.start()
            }

            ObjectAnimator
                .ofPropertyValuesHolder(
                    binding.ivPkShineAnim,
                    PropertyValuesHolder.ofFloat(secondaryProperty, startFloat, endFloat)
                ).apply {
                    duration = animDuration
                    interpolator = LinearInterpolator()
                }.start()

            // Waits for the animation plus the base class's delayMillis; because this suspends,
            // cancelling the coroutine here means the final values below are never written.
            delay(animDuration + delayMillis)
        }

        binding.run {
            // Example: a final ratio of 0.625 sets progress 625 of 1000.
            pbPkProgress.progress = (finalProgress * 1000).toInt()
            positionShine(binding, finalProgress.toFloat())
            tvOwnerCharmValue.text = ownerValue.toString()
            tvPeerCharmValue.text = peerValue.toString()
        }
    }

    /**
     * Pulse: scale goes from 1 to targetScale at the halfway point (decelerating), then back to 1
     * (accelerating); a target of exactly 1.0 returns before touching color or animators.
     */
    private fun scaleCharmText(isOwner: Boolean, tv: TextView?, animDuration: Long, targetScale: Float, originalColor: Int) {
        if (targetScale == 1.0f) return
        tv?.setTextColor(originalColor)
        val keyframe0 = Keyframe.ofFloat(0.0f, 1.0f)
        val keyframe1 = Keyframe.ofFloat(0.5f, targetScale).apply {
            interpolator = DecelerateInterpolator()
        }
        val keyframe2 = Keyframe.ofFloat(1.0f, 1.0f).apply {
            interpolator = AccelerateInterpolator()
        }

        val propertyValuesHolderScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X, keyframe0, keyframe1, keyframe2)
        val propertyValuesHolderScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, keyframe0, keyframe1, keyframe2)

        // Both branches build the same scale animator and differ only in which field holds it and
        // which listener is attached; the owner listener is added even when tv is null.
        if (isOwner) {
            ownerAnimator?.cancel()
            ownerAnimator = ObjectAnimator
                .ofPropertyValuesHolder(tv, propertyValuesHolderScaleX, propertyValuesHolderScaleY)
                .apply {
                    duration = animDuration
                    addListener(TextViewAnimatorListener(tv))
                }
            ownerAnimator?.start()
        } else {
            peerAnimator?.cancel()
            peerAnimator = ObjectAnimator
                .ofPropertyValuesHolder(tv, propertyValuesHolderScaleX, propertyValuesHolderScaleY)
                .apply {
                    duration = animDuration
                    if (tv != null) addListener(TextViewAnimatorListener2(tv))
                }
            peerAnimator?.start()
        }
    }

    /**
     * The event must be non-null, since the cast to the non-null type fails otherwise; updates
     * outside a multi-live session are only logged.
     */
    override fun updateProgress(scope: CoroutineScope, event: IGuestPkPlayEvent.ProgressChanged?) {
        val progressChanged = event as IGuestPkPlayEvent.ProgressChanged
        if (!GuestPkHelper.isMultiLiveSession(RoomHelper.getSessionState())) {
            LogFacade.error(TAG, "receive guestPK progress data bu room not supportGuestPk!")
            return
        }

        // YELLOW holds the owner side and BLUE the peer side; if either is missing, the whole
        // update is dropped.
        val ownerCharm = progressChanged.charmInfo[GuestPkMicSide.YELLOW]
        val peerCharm = progressChanged.charmInfo[GuestPkMicSide.BLUE]

        if (ownerCharm == null || peerCharm == null) {
            YYLog.error(TAG, "handleConsumerEvent invalid charmInfo: ${progressChanged.charmInfo}")
            return
        }
        // The launched job is handed to regAsConsumer, and the animation runs in the caller's
        // scope.
        scope.launch {
            playProgressChangeAnim(
                progressChanged.duration,
                progressChanged.preRatio,
                progressChanged.curRatio,
                ownerCharm.cur,
                peerCharm.cur
            )
        }.regAsConsumer()
    }

    /**
     * Restores the highlight color and cancels only a running animator; the field is kept, so a
     * later pulse cancels it again before replacing it.
     */
    private fun cancelCharmAnim(owner: Boolean) {
        if (owner) {
            binding.tvOwnerCharmValue.setTextColor(highlightColor)
            ownerAnimator?.let {
                if (it.isRunning) {
                    it.cancel()
                }
            }
        } else {
            binding.tvPeerCharmValue.setTextColor(highlightColor)
            peerAnimator?.let {
                if (it.isRunning) {
                    it.cancel()
                }
            }
        }
    }

    /** Back to the start of a PK: charm animations stopped, the bar at the midpoint, both charm values 0 and the shine hidden there. */
    fun resetAllView() {
        cancelCharmAnim(true)
        cancelCharmAnim(false)
        binding.pbPkProgress.max = 1000
        // 500 of max 1000 is the even midpoint.
        binding.pbPkProgress.progress = 500
        binding.tvOwnerCharmValue.text = "0"
        binding.tvPeerCharmValue.text = "0"
        showShine()
    }

    /**
     * The shine is hidden but still positioned at 0.5, so it sits at the midpoint whenever it is
     * shown again.
     */
    private fun showShine() {
        binding.run {
            ivPkShineAnim.hide()
            positionShine(this, 0.5f)
        }
    }

    /**
     * Type codes: 0 stops the pulse, 1 pulses 800ms to 1.08x, 2 pulses 600ms to 1.12x, -1 stops it
     * and drops the animator; any other value does nothing, and nothing runs outside a multi-live
     * session.
     */
    fun playCharmValueAnim(type: Int, isOwner: Boolean) {
        if (!GuestPkHelper.isMultiLiveSession(RoomHelper.getSessionState())) {
            return
        }

        LogFacade.info(TAG, "playCharmValueAnim: isCaller=$isOwner, type=$type")

        // Both sides pair their text with highlightColor, so scaleInfo.second always equals
        // highlightColor.
        val scaleInfo = binding.run {
            if (isOwner) {
                tvOwnerCharmValue to highlightColor
            } else {
                tvPeerCharmValue to highlightColor
            }
        }

        // The only branch is else, so this just binds tv and runs the type dispatch.
        when (val tv = scaleInfo.first) {
            else -> {
                when (type) {
                    0 -> {
                        // Cancel animation
                        cancelCharmAnim(isOwner)
                    }
                    1 -> {
                        scaleCharmText(isOwner, tv, 800, 1.08f, highlightColor)
                    }
                    2 -> {
                        scaleCharmText(isOwner, tv, 600, 1.12f, scaleInfo.second)
                    }
                    -1 -> {
                        // Stop animation
                        cancelCharmAnim(isOwner)
                        if (isOwner) {
                            ownerAnimator = null
                        } else {
                            peerAnimator = null
                        }
                    }
                }
            }
        }
    }

    suspend fun fadeIn() {
        // The view starts invisible and hidden; the start action shows it just as the 100ms alpha
        // fade begins.
        alpha = 0f
        hide()

        animate()
            .alpha(1.0f)
            .setDuration(100L)
            .withStartAction { show() }
            .start()

        // Waits for the fade to finish before showing the bar and both charm texts.
        delay(100L)

        binding.run {
            pbPkProgress.show()
            tvOwnerCharmValue.show()
            tvPeerCharmValue.show()
        }
    }

    /**
     * When shown, an "in" default locale language picks a different drawable; the button is
     * returned in both cases so callers can use it.
     */
    fun updateStartPkButton(show: Boolean): ImageView {
        if (show) {
            binding.startPkBtn.setImageDrawable(
                ResourceHelper.getDrawable(
                    if ("in" == Locale.getDefault().language) {
                        R.drawable.bg_start_pk_in
                    } else {
                        R.drawable.bg_start_pk
                    }
                )
            )
            binding.startPkBtn.show()
        } else {
            binding.startPkBtn.hide()
        }
        return binding.startPkBtn
    }

    companion object {
        private const val TAG = "GuestPk_GuestPkProgressView"

        /**
         * Resolved once and shared by every instance through the companion object.
         */
        val highlightColor: Int by lazyNone { PkProgressColorSupplier().invoke() as Int }
    }
}
