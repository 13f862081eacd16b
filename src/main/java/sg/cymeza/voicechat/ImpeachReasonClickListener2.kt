/*
 * Handles the confirm click of a report selection dialog. The dialog is dismissed first, and then
 * its config picks the path. One path passes the selected index to an index listener. The other
 * matches the checked items by name against the current reason's sub reasons and packs them into a
 * new reason object. For reason 4 with photos, that object goes to a photo dialog. Otherwise it
 * goes to the second dialog's select and submit listeners, and then that dialog is closed.
 */
package sg.cymeza.voicechat

import android.view.View
import sg.ixvalin.live.uidesign.dialog.select.UIDesignCommonSelectDialog
import sg.dalvadex.live.impeach.ImpeachReasonData
import sg.dalvadex.live.impeach.ImpeachReportNewDialog
import sg.dalvadex.live.impeach.ImpeachReportSecondDialog
import sg.dalvadex.live.impeach.ReportPhotoDialog

class ImpeachReasonClickListener2(
    val dialog: UIDesignCommonSelectDialog,
    val adapter: SelectDialogAdapter
) : View.OnClickListener {
    override fun onClick(v: View) {
        val DEFAULT_VALUE = UIDesignCommonSelectDialog.DEFAULT_VALUE
        val selectDialog = dialog
        selectDialog.dismiss()
        val config: DialogConfig? = selectDialog.selectConfig
        // The non-null assertion throws if the dialog has no select config. The index path is
        // taken only when useIndexListener is set.
        if (config!!.useIndexListener) {
            val listener: IndexListener2? = config.indexListener
            if (listener != null) {
                val position = adapter.selectedPosition
                if (position >= 0) {
                    val item = adapter.items[position]
                }
                // The selected position is passed on as it is, even when it is below 0.
                listener.onIndexChanged(adapter.selectedPosition)
            }
        } else {
            val reasonHolder: ReasonHolder? = config.reasonHolder
            if (reasonHolder != null) {
                val impeachData: MutableList<TextHolder> = ArrayList()
                // Only items with mode 2 count as checked; all other items are left out of the
                // report.
                for (item in adapter.items) {
                    if (item.mode == 2) {
                        impeachData.add(item)
                    }
                }
                // Map the checked items back to the sub reasons of the current reason
                val impeachDetailData: MutableList<ImpeachReasonData?> = ArrayList<ImpeachReasonData?>()
                val header: ImpeachReasonData? = reasonHolder.reason
                for (item in impeachData) {
                    var detail: ImpeachReasonData? = null
                    // Matching uses exact equality between the item text and the sub reason name,
                    // and the first match wins. Items with no match are dropped: checked texts A
                    // and C against sub reasons A and B give just A.
                    for (subReason in header!!.subReasons) {
                        if (item.text == subReason.name) {
                            detail = subReason
                            break
                        }
                    }
                    if (detail != null) {
                        impeachDetailData.add(detail)
                    }
                }
                // The new reason copies the header's name, content type and reason code. It keeps
                // only the matched sub reasons, in adapter order.
                val datas: ArrayList<ImpeachReasonData> = ArrayList(impeachDetailData.filterNotNull())
                val impeachData2 = ImpeachReasonData(
                    name = header!!.name, impeachContentType = header!!.impeachContentType,
                    impeachReason = header!!.impeachReason, subReasons = datas
                )
                val impeachReason: Int = header!!.impeachReason
                val secondDialog: ImpeachReportSecondDialog? = reasonHolder.secondDialog
                // Reason code 4 goes through the photo dialog only when the photo list is
                // non-empty. With no photos, it falls through to the direct submit below.
                if (impeachReason == 4) {
                    val photos: List<AlbumItem>? = reasonHolder.photos
                    if (photos != null && !photos.isEmpty()) {
                        // This throws if the holder has no second dialog.
                        val activity = secondDialog!!.getActivity()
                        if (activity != null) {
                            val fragmentManager: androidx.fragment.app.FragmentManager? = activity.supportFragmentManager
                            if (fragmentManager != null) {
                                val reportPhotoDialog = ReportPhotoDialog()
                                reportPhotoDialog.setPhotos(photos)
                                // Both listeners are given the second dialog, but only the confirm
                                // listener also gets the packed reason.
                                reportPhotoDialog.cancelListener = CallbackInvoker4(1, secondDialog, fragmentManager)
                                reportPhotoDialog.confirmListener = ImpeachResultCallback(1, secondDialog, impeachData2)
                                reportPhotoDialog.show(fragmentManager)
                                return
                            }
                        }
                        // If the activity or its fragment manager is missing, nothing is submitted
                        // and the second dialog stays open.
                        return
                    }
                }
                // Select is notified before submit, and the second dialog is dismissed only after
                // both. The submit call passes null as its second argument.
                val selectListener: ImpeachReportNewDialog.ReasonSelectListener? = secondDialog!!.selectListener
                selectListener?.onReasonSelected(impeachData2)
                val submitListener: ImpeachReportNewDialog.ReasonSubmitListener? = secondDialog.profileListener
                submitListener?.onReasonSubmit(impeachData2, null)
                secondDialog.dismiss()
            }
        }
    }
}
