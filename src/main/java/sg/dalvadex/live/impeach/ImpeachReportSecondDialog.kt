/*
 * Builds a single-choice dialog listing a report reason's sub-reasons, and closes it when the
 * live-end view is shown. create fills a DialogConfig with texts, themed backgrounds, the
 * sub-reason names and callback objects that each receive the new dialog, then stores it as
 * selectConfig. Once the content view exists, the confirm button is enabled and the dialog
 * registers with the component bus, unregistering in onDestroy. onEvent dismisses the dialog on
 * the live-end event, and onDismiss runs resetCallback only when hasClickReset was set, then
 * clears it.
 */
package sg.dalvadex.live.impeach

import android.content.DialogInterface
import android.util.SparseArray
import android.view.View
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton
import sg.ixvalin.live.uidesign.dialog.select.UIDesignCommonSelectDialog
import sg.cymeza.voicechat.AlbumItem
import sg.cymeza.voicechat.Event
import sg.cymeza.voicechat.DialogConfig
import sg.cymeza.voicechat.GradientBackgroundConfig
import sg.cymeza.voicechat.ImpeachReportListener
import sg.cymeza.voicechat.ItemSelectionCallback
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ReasonSubmitCallback
import sg.cymeza.voicechat.ReasonHolder
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.RoomDataManager
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.SparseEventHandler
import sg.cymeza.voicechat.TextHolder
import sg.cymeza.voicechat.ThemeUtils
import sg.dalvadex.live.component.bus.ComponentBusEvent

class ImpeachReportSecondDialog : UIDesignCommonSelectDialog(), SparseEventHandler<Event> {
    /**
     * Assigned in create, the only place shown that sets it; reading it on an instance not built
     * by create throws.
     */
    lateinit var cancelText: String
    var confirmButton: UIDesignCommonButton? = null
    @JvmField var selectListener: ImpeachReportNewDialog.ReasonSelectListener? = null
    @JvmField var profileListener: ImpeachReportNewDialog.ReasonSubmitListener? = null
    /**
     * Not set anywhere in this class; only onDismiss reads it.
     */
    @JvmField var hasClickReset = false
    @JvmField var resetCallback: (() -> Unit)? = null

    companion object Factory {
        /** The row mode of a row not yet chosen. */
        const val DEFAULT_MODE = 0

        @JvmStatic
        fun create(reasonData: ImpeachReasonData, list: List<AlbumItem>?, cancelText: String?): ImpeachReportSecondDialog {
            val impeachReportSecondDialog = ImpeachReportSecondDialog()
            // A null cancelText falls back to the rz string. Each string lookup tries
            // NewResourceUtils first and uses ResourceUtils if that throws.
            var str = cancelText
            if (str == null) {
                str = try {
                    NewResourceUtils.getString(R.string.rz)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.rz)
                }
            }
            impeachReportSecondDialog.cancelText = str!!
            val dialogConfig = DialogConfig()
            dialogConfig.confirmText = try {
                NewResourceUtils.getString(R.string.a3q)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.a3q)
            }
            dialogConfig.iconRes = R.drawable.ik
            val gradientBackgroundConfig = GradientBackgroundConfig()
            gradientBackgroundConfig.shape = 0
            // The dark theme picks a different fill color; the dialog gets 12dp top and bottom
            // corners, and the cancel button gets 8dp on all corners.
            gradientBackgroundConfig.solidColor = ResourceHelper.getColor(if (ThemeUtils.IS_DARK) R.color.fk else R.color.gh)
            gradientBackgroundConfig.topCornerRadius = ScreenUtils.dpToPx(12f)
            gradientBackgroundConfig.bottomCornerRadius = ScreenUtils.dpToPx(12f)
            dialogConfig.backgroundDrawable = gradientBackgroundConfig.createDrawable()
            val gradientBackgroundConfig2 = GradientBackgroundConfig()
            gradientBackgroundConfig2.shape = 0
            gradientBackgroundConfig2.solidColor = ResourceHelper.getColor(R.color.ux)
            gradientBackgroundConfig2.setCornerRadius(ScreenUtils.dpToPx(8))
            dialogConfig.cancelBackgroundDrawable = gradientBackgroundConfig2.createDrawable()
            dialogConfig.title = try {
                NewResourceUtils.getString(R.string.aeg)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.aeg)
            }
            dialogConfig.cancelText = impeachReportSecondDialog.cancelText
            // Only one sub-reason can be chosen.
            dialogConfig.multiSelect = false
            // Vulgar-stream reasons are left out in rooms of type 60.
            val subReasons = reasonData.subReasons.filter {
                !(RoomDataManager.getInstance().roomType == 60 && it.isVulgarStreamIllegal())
            }
            // Null names show as empty text. Positions in items follow the filtered list, which
            // can differ from reasonData.subReasons when a reason is dropped, while the callbacks
            // below receive the whole reasonData.
            dialogConfig.items.addAll(subReasons.map { TextHolder(it.name ?: "") })
            // list may be null and is passed on as it is to the submit callback and the reason
            // holder.
            dialogConfig.submitCallback = ReasonSubmitCallback(list, reasonData, impeachReportSecondDialog)
            dialogConfig.itemSelectCallback = ItemSelectionCallback(impeachReportSecondDialog)
            dialogConfig.confirmCallback = ImpeachReportListener(impeachReportSecondDialog)
            dialogConfig.reasonHolder = ReasonHolder(reasonData, impeachReportSecondDialog, list)
            impeachReportSecondDialog.selectConfig = dialogConfig
            return impeachReportSecondDialog
        }
    }

    override fun onContentViewCreated(containerView: View) {
        super.onContentViewCreated(containerView)
        val button: UIDesignCommonButton? = containerView.findViewById(R.id.select_dialog_btn_confirm)
        confirmButton = button
        // Enabled from the start, unlike the picture dialog's submit button, which waits for a
        // selection.
        button?.setButtonEnabled(true)
        // Skipped when componentHelp or its bus is null, and then the bus never delivers onEvent.
        componentHelp?.componentBus?.register(this)
    }

    override fun getEvents(): Array<Event> {
        // The only event this handler subscribes to.
        return arrayOf<Event>(ComponentBusEvent.EVENT_ON_LIVE_END_VIEW_SHOW)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the register call in onContentViewCreated.
        componentHelp?.componentBus?.unregister(this)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (hasClickReset) {
            resetCallback?.invoke()
        }
        // Cleared after every dismiss, so a later close cannot run it again.
        resetCallback = null
    }

    override fun onEvent(event: Event?, array: SparseArray<Any>?) {
        // The isShow check keeps a dialog that is not showing from being dismissed.
        if ((event as ComponentBusEvent?) == ComponentBusEvent.EVENT_ON_LIVE_END_VIEW_SHOW && isShow()) {
            dismiss()
        }
    }
}
