/*
 * Runs one of three deferred actions picked by kind, and casts its two untyped arguments to the
 * types that action needs when it runs. Kind 0 removes a completer from an encoder's collection.
 * Kind 1 reports an analytics bundle. Any other kind builds a three-step horizontal slide on a
 * layout, stores it in the host and starts it. The constructor checks nothing, so a caller that
 * pairs a kind with the wrong argument types gets a ClassCastException only when run executes.
 */
package sg.cymeza.voicechat

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle

import androidx.camera.video.internal.encoder.EncoderImpl
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * kind selects the branch in run, and first and second carry that branch's two inputs. The casts
 * are to non-null types, so a null argument also fails at run time.
 */
class DeferredRunnable(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Runnable {

    override fun run() {
        when (kind) {
// The encoder is taken from first and the completer from second, in that order. Swapping them
// fails the first cast.
0 -> {
                val encoderImpl = first as EncoderImpl
                val completer = second as CallbackToFutureAdapter.z
                // Only the removal is done here: the completer is neither completed nor cancelled
                // by this branch.
                encoderImpl.f.remove(completer)
}
1 -> {
                // The event name comes from first and the bundle from second, but report receives
                // them as bundle first, then name.
                val str = first as String
                val bundle = second as Bundle
                val analyticsEvents = AnalyticsEvents.instance
                // Reporting happens only when the shield check returns false. Any Throwable from
                // building the reporter or reporting is handed to recordCrash under the same
                // class, so nothing propagates out of run.
                if (!CrashShieldUtil.isShielded(AnalyticsEvents::class.java)) {
                    try {
                        EventReporter(
                            AppContextHolder3.currentContext(),
                            null
                        ).report(bundle, str)
                    } catch (th: Throwable) {
                        CrashShieldUtil.recordCrash(
                            th,
                            AnalyticsEvents::class.java
                        )
                    }
                }
}
else -> {
                // This branch handles every kind other than 0 and 1, including negative values.
                val constraintLayout = first as ConstraintLayout
                val host = second as AnimationHost
                // Slide in, hold, then slide out towards the layout's end side
                if (RtlUtils.isRtl()) {
                    // In right-to-left layouts the offsets stay positive. Example: with
                    // startOffset 100, middleOffset 120, width 300 and endPadding 20, the layout
                    // moves 0 to 100 in 300 ms, 100 to 120 in 2000 ms, then 120 to 320 in 300 ms,
                    // 2600 ms in all.
                    host.animatorSet = AnimatorSet().apply {
                            playSequentially(
                                ObjectAnimator.ofFloat(
                                    constraintLayout,
                                    "translationX",
                                    0.0f,
                                    host.startOffset
                                ).apply {
                                    duration = 300L
                                },
                                ObjectAnimator.ofFloat(
                                    constraintLayout,
                                    "translationX",
                                    host.startOffset,
                                    host.middleOffset
                                ).apply {
                                    duration = 2000L
                                },
                                ObjectAnimator.ofFloat(
                                    constraintLayout,
                                    "translationX",
                                    host.middleOffset,
                                    constraintLayout.width.toFloat() + host.endPadding
                                ).apply {
                                    duration = 300L
                                }
                            )
                        }
                } else {
                    // Left-to-right mirrors the same steps with negated values, so the example
                    // above ends at -320 instead of 320.
                    host.animatorSet = AnimatorSet().apply {
                            playSequentially(
                                ObjectAnimator.ofFloat(
                                    constraintLayout,
                                    "translationX",
                                    0.0f,
                                    -host.startOffset
                                ).apply {
                                    duration = 300L
                                },
                                ObjectAnimator.ofFloat(
                                    constraintLayout,
                                    "translationX",
                                    -host.startOffset,
                                    -host.middleOffset
                                ).apply {
                                    duration = 2000L
                                },
                                ObjectAnimator.ofFloat(
                                    constraintLayout,
                                    "translationX",
                                    -host.middleOffset,
                                    -(constraintLayout.width.toFloat() + host.endPadding)
                                ).apply {
                                    duration = 300L
                                }
                            )
                        }
                }
                // The listener is attached before start, and it receives host so the end callback
                // can reach the stored set. The set is read back from host, and the null-safe
                // calls skip both steps if it was cleared.
                host.animatorSet?.addListener(AnimatorEndListener2(host))
                val animatorSet = host.animatorSet
                animatorSet?.start()
}
}
    }
}
