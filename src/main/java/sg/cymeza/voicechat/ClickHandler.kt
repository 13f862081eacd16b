/*
 * Routes a click to one of four behaviours chosen by the type code fixed at construction, casting
 * target to the type that branch needs, so a target of the wrong type throws ClassCastException.
 * Type 0 opens the function panel dialog for an ImageItemViewHolder, then marks the menu button
 * clicked, hides its red dot and reports the click. Type 1 flips the LBS match switch and swaps
 * the reason panel back for the switch panel. Type 2 forwards to the contribution rank dialog's
 * close handler, and every other code reports an event for the room owner and tells the chat group
 * container's listener.
 */
package sg.cymeza.voicechat

import android.view.View
import android.view.WindowManager
import java.lang.ref.WeakReference
import kotlin.math.max
import kotlin.math.min
import sg.dalvadex.live.component.roomdetail.RoomDetailReporter
import sg.dalvadex.live.match.lbs.LbsMatchSettingDialog
import sg.dalvadex.live.ranking.room.ContributionRankIntroDialog
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.widget.ChatGroupTopContainer

class ClickHandler(val target: Any, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val holder = target as ImageItemViewHolder

                // A destroyed activity gets no dialog, but the menu flag, red dot and report after
                // this block still run.
                if (holder.activity.isDestroyed == false) {
                    // The loader is created on the first click and kept on the holder, so later
                    // clicks reuse the same panel and its dialog holder.
                    if (holder.loader == null) {
                        holder.loader = FunctionPanelControl(
                            holder.activity,
                            holder.config.activityWrapper
                        )
                    }
                    val loader = holder.loader
                    if (loader != null) {
                        val dialogHolder = loader.dialogHolder
                        if (dialogHolder != null) {
                            val container = dialogHolder.container
                            // The ratio is clamped to the range 0 to 1; 0.75 already lies inside,
                            // so the container gets 0.75.
                            container.maxHeightRatio = min(max(0.75f, 0.0f), 1.0f)
                            dialogHolder.container.heightLimitEnabled = false
                            // Content is rebuilt on every click; when createShowContent returns
                            // null, the container keeps the views it already had.
                            dialogHolder.anchorView = loader.createShowContent()
                            if (dialogHolder.anchorView != null) {
                                dialogHolder.container.removeAllViews()
                                dialogHolder.container.addView(dialogHolder.anchorView)
                            }
                            // True unless the dialog's context is a CompatBaseActivity that is
                            // finishing; a context of any other type always allows showing.
                            val shouldShow =
                                dialogHolder.dialog.context !is CompatBaseActivity<*> ||
                                !(dialogHolder.dialog.context as CompatBaseActivity<*>).isFinishing
                            if (shouldShow) {
                                // On long screens the window is made non-focusable before showing;
                                // window!! throws if the dialog has no window.
                                if (DeviceCpuInfo.isLongScreen()) {
                                    dialogHolder.dialog.window!!.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                                }
                                // Listeners, registry entry and show are applied only while the
                                // dialog is hidden, so a repeat click on an open dialog adds
                                // nothing.
                                if (!dialogHolder.dialog.isShowing) {
                                    dialogHolder.dialog
                                        .findViewById<View>(R.id.view_outside)!!
                                        .setOnClickListener(
                                            ClickActionListener4(dialogHolder, 3)
                                        )
                                    dialogHolder.dialog.setOnShowListener(
                                        DialogShowListener(dialogHolder)
                                    )
                                    // Track the shown dialog in the shared registry by its key
                                    val dialogs = DialogHolder2.dialogs
                                    // Writes to the shared registry are locked, and the entry is a
                                    // WeakReference, so the registry does not keep the holder
                                    // alive.
                                    synchronized(dialogs) {
                                        dialogs.put(
                                            dialogHolder.key,
                                            WeakReference(dialogHolder)
                                        )
                                    }
                                    // An exception from show() is caught and dropped, so the flag,
                                    // red dot and report below still run.
                                    try {
                                        dialogHolder.dialog.show()
                                    } catch (_: Exception) {
                                    }
                                }
                            }
                        }
                    }
                }

                SettingsStore.hasMenuBtnClicked = true

                val params = FunctionBtnManager.getViewModel(ImageItemViewHolder::class.java)
                if (params != null) {
                    params.redPointView?.visibility = View.GONE
                }

                RoomDetailReporter.reportFuncBtn("74")
            }
            1 -> {
                val holder = target as LbsMatchSettingDialog
                // The click does something only while the reason panel is visible.
                if (holder.binding.reasonContainer.visibility == View.VISIBLE) {
                    // A missing or non-Boolean tag counts as false, so the switch is turned on; a
                    // tag of true turns it off.
                    val isChecked = holder.binding.ivSwitch.tag as? Boolean ?: false
                    holder.updateSwitch(!isChecked)

                    holder.binding.switchContainer.visibility = View.VISIBLE
                    holder.binding.ivCoffeeCup.visibility = View.VISIBLE
                    holder.binding.reasonContainer.visibility = View.GONE
                }
            }
            2 -> {
                ContributionRankIntroDialog.onCloseClicked(
                    target as ContributionRankIntroDialog,
                    view
                )
            }
            else -> {
                // Every type code other than 0, 1 and 2 ends here, negative codes included.
                val container = target as ChatGroupTopContainer

                val ownerUid = RoomHelper.getSessionState().ownerUid()
                ImChatModule.reportEvent(9, ownerUid)

                val listener = container.listener
                // view!! is evaluated only when a listener is set, because the safe call skips its
                // argument otherwise.
                listener?.onVisibilityChanged(view!!)
            }
        }
    }
}
