/*
 * Turns each guest PK play event into a UI action on the given view component: a progress refresh,
 * a toast, the centre start animation, the result icons or a result dialog. The progress and
 * result branches call inflateLayout before reading binding, and stop quietly if binding is still
 * null. The result branch is gated on icon visibility, session type and whether the helper is
 * enabled; after that it sizes, positions and loads both side icons. The two dialog branches pass
 * the event itself as the "info" parcelable and show the dialog under a fixed tag.
 */
package sg.cymeza.voicechat

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import sg.dalvadex.live.exports.pk.GuestPkMicSide
import sg.dalvadex.live.exports.pk.GuestPkRoomStatus
import sg.dalvadex.live.pk.guest.models.services.IGuestPkPlayEvent
import sg.dalvadex.live.pk.guest.view.play.GuestPKDrawResultDialog
import sg.dalvadex.live.pk.guest.view.play.GuestPkResultDialog
import sg.dalvadex.live.pk.guest.view.play.GuestPkViewComponent
import sg.dalvadex.live.room.RoomHelper

class GuestPkEventCollector(private val component: GuestPkViewComponent) {

    suspend fun collect(value: IGuestPkPlayEvent) {
        LiveLog.verbose("GuestPk_RootViewComponent", "pkPlayEvent collect:$value")
        when (value) {
            is IGuestPkPlayEvent.ProgressChanged -> {
                component.inflateLayout()
                val binding = component.binding ?: return
                val progressView = binding.progressView
                // progressView is nullable on the binding, so a layout without it skips the
                // refresh.
                progressView?.refreshProgress(value)
            }

            is IGuestPkPlayEvent.ShowToast -> {
                // A null content shows no toast.
                value.content?.let { ToastUtils.showToast(0, it) }
            }

            IGuestPkPlayEvent.StartPkAnim -> {
                component.showCenterAnim()
            }

            is IGuestPkPlayEvent.ShowResult -> {
                val guestPkPlayBinding = component.binding
                val leftFrame = guestPkPlayBinding?.ivOwnerResultIcon
                // This check reads binding before any inflate. If binding or the icon is null, the
                // elvis yields INVISIBLE, so the event carries on rather than being dropped.
                if ((leftFrame?.visibility ?: View.INVISIBLE) == View.VISIBLE) {
                    LiveLog.verbose(
                        "GuestPk_RootViewComponent",
                        "onPkEndResult: resultIcon is showing, just ignore the event!"
                    )
                    return
                }
                if (!GuestPkHelper.isMultiLiveSession(RoomHelper.getSessionState())) {
                    return
                }
                if (!GuestPkHelperImpl.isEnabled()) {
                    return
                }
                component.inflateLayout()
                val binding = component.binding ?: return
                val rightFrame = binding.ivPeerResultIcon
                val leftFrame2 = binding.ivOwnerResultIcon
                // With useWideResultIcon set, both icons get a fixed 40 by 16 dp box and FIT_XY
                // stretches the image to fill it. Otherwise their layout sizes are kept.
                if (PkUiConfig.useWideResultIcon) {
                    ViewUtils2.setSize(leftFrame2, ScreenUtils.dpToPx(40f), ScreenUtils.dpToPx(16f))
                    ViewUtils2.setSize(rightFrame, ScreenUtils.dpToPx(40f), ScreenUtils.dpToPx(16f))
                    val scaleType = ImageView.ScaleType.FIT_XY
                    leftFrame2.scaleType = scaleType
                    rightFrame.scaleType = scaleType
                }
                // Room info is only looked up for voice rooms, so any other session always takes
                // the centred branch.
                val roomInfo = if (RoomHelper.getSessionState().isVoiceRoom()) {
                    GuestPkHelperImpl.getRoomInfo()
                } else {
                    null
                }
                // With an active status and exactly four mics across both sides, for example 2 + 2
                // or 3 + 1, the icons go to opposite edges with bias 0 and 1. Any other count
                // centres both at 0.5.
                if (roomInfo != null && roomInfo.status != GuestPkRoomStatus.NONE && roomInfo.leftSideMics.size + roomInfo.rightSideMics.size == 4) {
                    val layoutParams = leftFrame2.layoutParams
                    if (layoutParams is ConstraintLayout.LayoutParams) {
                        val layoutParams2: ConstraintLayout.LayoutParams = layoutParams
                        layoutParams2.horizontalBias = 0f
                        // The params are set back on the view after the change so that it
                        // relayouts with the new bias.
                        leftFrame2.setLayoutParams(layoutParams)
                    }
                    val layoutParams3 = rightFrame.layoutParams
                    if (layoutParams3 is ConstraintLayout.LayoutParams) {
                        val layoutParams4: ConstraintLayout.LayoutParams = layoutParams3
                        layoutParams4.horizontalBias = 1f
                        rightFrame.setLayoutParams(layoutParams3)
                    }
                } else {
                    val layoutParams5 = leftFrame2.layoutParams
                    if (layoutParams5 is ConstraintLayout.LayoutParams) {
                        val layoutParams6: ConstraintLayout.LayoutParams = layoutParams5
                        layoutParams6.horizontalBias = 0.5f
                        leftFrame2.setLayoutParams(layoutParams5)
                    }
                    val layoutParams7 = rightFrame.layoutParams
                    if (layoutParams7 is ConstraintLayout.LayoutParams) {
                        val layoutParams8: ConstraintLayout.LayoutParams = layoutParams7
                        layoutParams8.horizontalBias = 0.5f
                        rightFrame.setLayoutParams(layoutParams7)
                    }
                }
                val resultSideIcon = value.resultSideIcon
                // The YELLOW side icon loads into the owner icon and the BLUE side icon into the
                // peer icon.
                leftFrame2.loadUrl(resultSideIcon.get(GuestPkMicSide.YELLOW))
                rightFrame.loadUrl(value.resultSideIcon.get(GuestPkMicSide.BLUE))
                ViewUtils2.show(binding.ivOwnerResultIcon)
                ViewUtils2.show(binding.ivPeerResultIcon)
                binding.commonCenterAnim.u(false)
            }

            is IGuestPkPlayEvent.ShowResultDialog -> {
                val activity = component.getActivity()
                val supportFragmentManager = activity?.getSupportFragmentManager()
                val dialog = GuestPkResultDialog()
                // A new dialog normally has null arguments. The fresh Bundle is attached only
                // while the dialog is neither added nor state-saved, because Fragment forbids
                // changing arguments after its state is saved.
                val arguments: Bundle? = dialog.arguments
                if (arguments == null) {
                    if (!dialog.isAdded() && !dialog.isStateSaved()) {
                        val arg = Bundle()
                        dialog.arguments = arg
                        arg.putParcelable("info", value)
                    }
                } else {
                    arguments.putParcelable("info", value)
                }
                // If the component has no activity, the !! throws NullPointerException here.
                dialog.show(
                    supportFragmentManager!!,
                    "GuestPk_GuestPkResultDialog"
                )
            }

            is IGuestPkPlayEvent.ShowDrawResultDialog -> {
                // The argument handling matches the result dialog branch, only the dialog type and
                // tag differ.
                val activity = component.getActivity()
                val supportFragmentManager = activity?.getSupportFragmentManager()
                val dialog = GuestPKDrawResultDialog()
                val arguments: Bundle? = dialog.arguments
                if (arguments == null) {
                    if (!dialog.isAdded() && !dialog.isStateSaved()) {
                        val arg = Bundle()
                        dialog.arguments = arg
                        arg.putParcelable("info", value)
                    }
                } else {
                    arguments.putParcelable("info", value)
                }
                dialog.show(
                    supportFragmentManager!!,
                    "GuestPk_GuestPKDrawResultDialog"
                )
            }

            // Score changes are animated by the progress view itself; other events are only logged.
            else -> {}
        }
    }
}
