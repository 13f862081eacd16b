package sg.dalvadex.live.imchat.indialog

import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import kotlin.Pair
import sg.ixvalin.live.uicustom.layout.rounded.RoundAllCornerConstraintLayout
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseBottomDialog
import sg.cymeza.voicechat.BundleHelper
import sg.cymeza.voicechat.ImChatModule
import sg.cymeza.voicechat.LiveReportHelper
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RoundedAvatarHolder
import sg.dalvadex.live.room.RoomHelper

class ChatHistoryDialog : CommonBaseBottomDialog() {

    var dismissCallback: (() -> Unit)? = null
    override var enableWholeViewLp: Boolean = true

    override fun init() {
    }

    override fun insertWholeViewInstead(inflater: LayoutInflater, container: ViewGroup?): View? {
        val v: View =
            inflater.inflate(R.layout.dl, dialogContainer as? ViewGroup, false)
        var missingId = R.id.back
        val back = LiveReportHelper.findChildViewById(R.id.back, v) as ImageView?
        if (back != null) {
            missingId = R.id.chat_history_fragment_container
            val chat_history_fragment_container = LiveReportHelper.findChildViewById(R.id.chat_history_fragment_container, v) as FrameLayout?
            if (chat_history_fragment_container != null) {
                val title = LiveReportHelper.findChildViewById(com.appsflyer.R.id.title, v) as TextView?
                if (title != null) {
                    val viewHolder = RoundedAvatarHolder(v as RoundAllCornerConstraintLayout,back)
                    if(ImChatModule.refreshInstalled()) {
                        val module = ImChatModule.loadExports()
                        module?.parentFragment?.also { fragment ->
                            val args = BundleHelper.bundleOf(Pair("key_from_room", true))
                            if(RoomHelper.current().isMyRoom) {
                                args.putBoolean("key_from_anchor", true)
                            }
                            fragment.arguments = args

                            // 添加 fragment
                            childFragmentManager
                                .beginTransaction().run {
                                    add(R.id.chat_history_fragment_container, fragment)
                                    commit()
                                }
                        }
                    }
                    setCancelable(true)
                    setCanceledOnTouchOutside(true)
                    setWholeViewClickable(true)
                    back.setOnClickListener { view ->
                        if (view === viewHolder.avatar) {
                            dismiss()
                        }
                    }
                    return v
                }
                missingId = com.appsflyer.R.id.title
            }
        }
        val resources: Resources = v.resources
        val resourceId: String = resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceId")
    }

    override fun onCancel(dialogInterface: DialogInterface) {
        super.onCancel(dialogInterface)
        dismissCallback?.invoke()
        dismissCallback = null
        removeAnchorView()
    }

    override fun dismiss() {
        super.dismiss()
        dismissCallback?.invoke()
        dismissCallback = null
        removeAnchorView()
    }

    override fun dismissByOutside() {
        super.dismissByOutside()
        dismissCallback?.invoke()
        dismissCallback = null
        removeAnchorView()
    }

    private fun removeAnchorView() {
        val back =wholeview?.findViewById<View>(R.id.back)
        back?.setOnClickListener(null)
        rootView?.setOnClickListener(null)
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        dialog?.window?.setDimAmount(0.0f)
    }

    fun setDialogHeight(height: Int) {
        if (height > 0) {
            val view = wholeview
            if (view != null) {
                val layoutParams = view.layoutParams as ViewGroup.LayoutParams
                layoutParams.height = height
                view.layoutParams = layoutParams
            }
        }
    }

    companion object {

        const val TAG: String = "ChatHistoryDialog"
        private const val KEY_HEIGHT: String = "height"

        @JvmStatic
        fun newInstance(): ChatHistoryDialog {
            return ChatHistoryDialog()
        }
    }
}
