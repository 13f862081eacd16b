/*
 * Runs one of several deferred UI and cleanup jobs, chosen by taskType, on a payload whose type
 * depends on that kind. Kind 2 releases a DeferredReleaser's queued items on the main thread. Kind
 * 3 flies a gift icon over each microphone seat and then finishes the FloatGiftView. Kind 4
 * finishes live activities when entering an external float window, kind 5 schedules a holder flush
 * when no activity is visible, and kind 6 hides the return view. Every other value releases a
 * VoiceMediaSession. The payload is cast without a check, so a payload that does not match its
 * kind throws ClassCastException.
 */
package sg.cymeza.voicechat

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import java.util.Locale
import sg.ixvalin.live.image.YYNormalImageView
import sg.dalvadex.live.LiveVideoBaseActivity
import sg.dalvadex.live.LiveVideoOwnerActivity
import sg.dalvadex.live.component.common.LiveCommonApi
import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity
import sg.dalvadex.live.micconnect.multi.view.VoiceMultiItemView
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.returnroom.ReturnComponent

class ViewTaskRunnable(
    @JvmField val payload: Any?,
    @JvmField val taskType: Int
) : Runnable {

    override fun run() {
        when (taskType) {
            // Kind 0 has no caller in the tree; its body was a shrunk camera-library call.
            0 -> Unit

            1 -> {
                val callback = payload as EncoderCallback2
            }

            2 -> {
                val releaser = payload as DeferredReleaser
                DeferredReleaser.MainThreadAssert.assertMainThread()
                // The main-thread assertion must pass before anything is released. Items are
                // released from a copy, so the loop does not iterate the live deferred list while
                // items release, and that list is cleared only after all of them have run.
                val pending = ArrayList<DeferredReleaser.Releasable>()
                pending.addAll(releaser.deferred)
                for (item in pending) {
                    item.release()
                }
                releaser.deferred.clear()
            }

            3 -> {
                val giftView = payload as FloatGiftView
                // When canShow is false, the view is left untouched and onFinished is not called.
                if (giftView.canShow()) {
                    val pendingGift = giftView.pendingGift
                    val floatGiftCallback = giftView.floatGiftCallback
                    if (pendingGift != null) {
                        val micUidList: ArrayList<*> = giftView.micUidList
                        val giftUrl = pendingGift.flyIconUrl
                        val rootView: ViewGroup = giftView.rootView
                        val activity = AppContext2.currentActivity()
                        // Outside a live video activity no icons are drawn, but the gift is still
                        // reset and finished after the loop.
                        if (activity is LiveVideoBaseActivity) {
                            val liveActivity = activity
                            for (uidItem in micUidList) {
                                val uid = (uidItem as Number).toInt()
                                // The seat is looked up on every iteration through the activity's
                                // ChatPanelController. A missing controller or layout leaves item
                                // null, and a null item ends the loop.
                                val voiceComponent = (liveActivity.getComponent() as ComponentManager)
                                    .get(ChatPanelController::class.java)

                                val multiFrameLayout = voiceComponent?.getMultiFrameLayout()

                                var item: Any? = null
                                if (voiceComponent != null && multiFrameLayout != null) {
                                    item = multiFrameLayout.findItemById(uid)
                                }

                                if (item is AbstractBaseMultiItemView) {
                                    val visibleRect = item.visibleRect
                                    if (visibleRect != null) {
                                        // The icon is 15dp square in a voice room and 20dp
                                        // otherwise.
                                        val imageSize = ScreenUtils.dpToPx(
                                            if (RoomHelper.getSessionState().isVoiceRoom()) 15 else 20
                                        )
                                        val iconView = YYNormalImageView(liveActivity)
                                        iconView.setLayoutParams(
                                            ViewGroup.LayoutParams(imageSize, imageSize)
                                        )
                                        rootView.addView(iconView)

                                        if (item is VoiceMultiItemView) {
                                            val idleArea = item.idleAvatarArea
                                            if (idleArea != null) {
                                                val isRtl = TextUtils.getLayoutDirectionFromLocale(
                                                    Locale.getDefault()
                                                ) == 1
                                                // In RTL the icon starts at the left edge of the
                                                // idle avatar area. Otherwise its right edge lines
                                                // up with the right edge of that area.
                                                val targetX = if (isRtl) {
                                                    visibleRect.left.toFloat() + idleArea.x
                                                } else {
                                                    visibleRect.left.toFloat() + idleArea.x + idleArea.width.toFloat() - imageSize.toFloat()
                                                }
                                                iconView.setX(targetX)

                                                // Y is the seat top plus the avatar area's offset,
                                                // moved up by the window's status bar height.
                                                val statusBarHeight = ScreenUtils.getWindowStatusBarHeight(
                                                    liveActivity.getWindow()
                                                )
                                                iconView.setY(
                                                    visibleRect.top.toFloat() + idleArea.y - statusBarHeight.toFloat()
                                                )
                                            }
                                        } else {
                                            val isRtl = TextUtils.getLayoutDirectionFromLocale(
                                                Locale.getDefault()
                                            ) == 1
                                            // Without an avatar area, the icon is inset by 3dp
                                            // from the seat's top-left corner in RTL, or from its
                                            // top-right corner in LTR. For example, with a left of
                                            // 100, a width of 200, dpToPx(20) giving 60 and
                                            // dpToPx(3) giving 9, LTR gives x = 100 + 200 - 60 - 9
                                            // = 231.
                                            val targetX = if (isRtl) {
                                                visibleRect.left.toFloat() + ScreenUtils.dpToPx(3).toFloat()
                                            } else {
                                                visibleRect.left.toFloat() +
                                                    visibleRect.width().toFloat() -
                                                    imageSize.toFloat() -
                                                    ScreenUtils.dpToPx(3).toFloat()
                                            }
                                            iconView.setX(targetX)

                                            val statusBarHeight = ScreenUtils.getWindowStatusBarHeight(
                                                liveActivity.getWindow()
                                            )
                                            iconView.setY(
                                                visibleRect.top.toFloat() +
                                                    ScreenUtils.dpToPx(3) -
                                                    statusBarHeight.toFloat()
                                            )
                                        }

                                        iconView.setVisibility(View.VISIBLE)
                                        iconView.setImageUrl(giftUrl)
                                        // The icon gets a Z of 4 and starts at scale 0, then grows
                                        // to full size over 200 ms.
                                        iconView.setZ(4f)
                                        iconView.setScaleX(0f)
                                        iconView.setScaleY(0f)
                                        iconView.animate()
                                            .scaleX(1f)
                                            .scaleY(1f)
                                            .setDuration(200L)
                                            .start()

                                        // The remover receives the root, the icon and the seat,
                                        // and runs after one second, so each icon stays at full
                                        // size for about 800 ms after its animation ends.
                                        ThreadUtils2.postDelayed(
                                            ImageViewRemover(rootView, iconView, item),
                                            1000L
                                        )
                                        // After an icon is drawn, the loop moves on to the next
                                        // seat.
                                        continue
                                    }
                                }

                                // stop at the first seat that cannot show the icon
                                break
                            }
                        }

                        // Reached when the loop ends or breaks, and also when the current activity
                        // is not a live video activity.
                        giftView.reset()
                        floatGiftCallback.onFinished()
                        return
                    }

                    // With no pending gift, the view is cleared and completion is reported without
                    // drawing anything.
                    giftView.reset()
                    floatGiftCallback.onFinished()
                }
            }

            4 -> {
                val intent = payload as Intent
                // Nothing happens unless the live is currently shown in a float window.
                if (LiveFloatWindowManager.isLiveInFloatWindow) {
                    ComponentUtils.startServiceQuietly(intent)
                    // For an external float window, the owner activity and the audience activity
                    // are each finished only if their live has started.
                    if (LiveFloatWindowManager.isExternalFloatWindow) {
                        val currentActivity = LiveVideoOwnerActivity.currentInstance.get()
                        val info = FloatWindowUtils.TAG
                        if (currentActivity != null) {
                            val component = currentActivity.getComponent()
                            if (component != null) {
                                val liveCommonApi =
                                    component.get(LiveCommonApi::class.java)
                                if (liveCommonApi?.isLiveStarted() == true) {
                                    AppLog.info(
                                        info,
                                        "finishLiveActivityWhenEnterExternalFloatWindow owner"
                                    )
                                    currentActivity.finish()
                                }
                            }
                        }

                        val audienceActivity = LiveVideoAudienceActivity.CurrentActivityHolder.getCurrent()

                        if (audienceActivity != null) {
                            val component = audienceActivity.getComponent()
                            if (component != null) {
                                val liveCommonApi =
                                    component.get(LiveCommonApi::class.java)
                                if (liveCommonApi?.isLiveStarted() == true) {
                                    AppLog.info(
                                        info,
                                        "finishLiveActivityWhenEnterExternalFloatWindow audience"
                                    )
                                    audienceActivity.finish()
                                }
                            }
                        }
                    }
                }
            }

            5 -> {
                val holder = payload as HandlerHolder2
                val hasVisibleActivities = CompatBaseActivity.hasVisibleActivities()
                // While no activity is visible, pending items are dropped and flushTask is
                // rescheduled 100 ms later. Removing it first leaves this path with at most one
                // queued flushTask.
                if (!hasVisibleActivities) {
                    holder.pendingItems.clear()
                    val handler = holder.handler
                    handler.removeCallbacks(holder.flushTask)
                    handler.removeCallbacks(holder.flushTask)
                    handler.postDelayed(holder.flushTask, 100L)
                }
            }

            6 -> {
                val component = payload as ReturnComponent
                component.hideReturnView()
            }

            else -> {
                // Every taskType not matched above, including negative values, arrives here. The
                // media object is released before both references are cleared, and a null yyMedia
                // skips the release.
                val session = payload as VoiceMediaSession
                session.yyMedia?.release()
                session.yyMedia = null
                session.sdkWrapper = null
            }
        }
    }
}
