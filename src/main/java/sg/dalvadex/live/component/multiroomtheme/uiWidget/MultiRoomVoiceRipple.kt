/*
 * Shows or fades out a seat's voice ripple. start() cancels any running fade, makes the view fully
 * opaque and calls v(). stop() fades alpha from 1 to 0 over 400 ms, and the fade's end listener
 * calls u(false) only if isActive is still false. isActive links the two calls and the listener,
 * so a start() that comes during a fade keeps u(false) from running.
 */
package sg.dalvadex.live.component.multiroomtheme.uiWidget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import com.opensource.svgaplayer.control.CommonSvgaView
import sg.cymeza.voicechat.BoolLogger
import sg.cymeza.voicechat.LogFacade

/**
 * 麦位的声音波纹控件
 */
class MultiRoomVoiceRipple : CommonSvgaView {
  /**
   * Animates this view's own alpha; its duration and end listener are set in the constructor, so
   * it must not be started before construction finishes.
   */
  val dismissAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)

  /**
   * True from start() until stop(); the fade's end listener reads it when the fade finishes.
   */
  var isActive = false

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    autoPlay = false
    dismissAnimator.duration = 400
    dismissAnimator.addListener(object : Animator.AnimatorListener {
      override fun onAnimationRepeat(animation: Animator) {
        LogFacade.v("MultiRoomVoiceRipple", "dismissAnimator repeat")
      }

      override fun onAnimationEnd(animation: Animator) {
        BoolLogger.log("dismissAnimator end isActive:", isActive, "MultiRoomVoiceRipple")
        // Cancelling an Animator also delivers onAnimationEnd, so this check is what keeps a
        // start() during the fade from being undone by u(false).
        if (!isActive) {
          u(false)
        }
      }

      override fun onAnimationCancel(animation: Animator) {
        LogFacade.v("MultiRoomVoiceRipple", "dismissAnimator cancel")
      }

      override fun onAnimationStart(animation: Animator) {
        LogFacade.v("MultiRoomVoiceRipple", "dismissAnimator start")
      }
    })
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
  }

  /**
   * Starts the ripple while the seat user speaks: a fade still running is cancelled, the view
   * becomes fully opaque and the svga plays (v(), the counterpart of the u(false) that ends a fade).
   */
  fun start() {
    LogFacade.v("MultiRoomVoiceRipple", "start isActive:${isActive}")
    // Must come before cancel(): the cancel triggers onAnimationEnd at once, and the listener has
    // to see true there to skip u(false).
    isActive = true
    if (dismissAnimator.isRunning) {
      dismissAnimator.cancel()
    }
    alpha = 1f
    v()
  }

  fun stop() {
    LogFacade.v("MultiRoomVoiceRipple", "stop isActive:${isActive}, dismissAnimator.isRunning:${dismissAnimator.isRunning}")
    // A stop() while already inactive does nothing, and a second stop() during a fade does not
    // restart it.
    if (isActive) {
      if (!dismissAnimator.isRunning) {
        dismissAnimator.start()
      }
      isActive = false
    }
  }
}
