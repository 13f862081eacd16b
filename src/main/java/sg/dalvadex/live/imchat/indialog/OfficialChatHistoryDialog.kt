package sg.dalvadex.live.imchat.indialog

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import kotlin.Pair
import sg.ixvalin.live.uicustom.layout.rounded.RoundAllCornerConstraintLayout
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseBottomDialog
import sg.cymeza.voicechat.BundleHelper
import sg.cymeza.voicechat.LiveReportHelper
import sg.cymeza.voicechat.RoundedAvatarHolder
import sg.cymeza.voicechat.imchat.R
import sg.dalvadex.live.imchat.history.official.OfficialChatHistoryFragment
import sg.dalvadex.live.room.RoomHelper

class OfficialChatHistoryDialog : CommonBaseBottomDialog() {


    private lateinit var mLayoutBinding: RoundedAvatarHolder
    override var enableWholeViewLp: Boolean = true
    override fun init() {

        mLayoutBinding.avatar.setOnClickListener { v -> onCloseClicked(this, v) }
    }

    override fun insertWholeViewInstead(inflater: LayoutInflater, container: ViewGroup?): View? {
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setWholeViewClickable(true) // 避免点击wholeview把dialog关闭
        val root_container: View = inflater.inflate(
            R.layout.tb,
            dialogContainer as? ViewGroup,
            false
        )
        var missingId = R.id.back
        val back = LiveReportHelper.findChildViewById(R.id.back, root_container) as ImageView?
        if (back != null) {
            missingId = R.id.official_chat_history_fragment_container
            val official_chat_history_fragment_container = LiveReportHelper.findChildViewById(R.id.official_chat_history_fragment_container, root_container) as FrameLayout?
            if (official_chat_history_fragment_container != null) {
                val title = LiveReportHelper.findChildViewById(R.id.title, root_container) as TextView?
                if (title != null) {
                    mLayoutBinding = RoundedAvatarHolder(
                        root_container as RoundAllCornerConstraintLayout,
                        back
                    )
                    val historyFragmentWrapper = OfficialChatHistoryFragment()
                    val args: Bundle = BundleHelper.bundleOf(Pair("key_from_room", true))
                    if (RoomHelper.current().isMyRoom) {
                        args.putBoolean("key_from_anchor", true)
                    }
                    historyFragmentWrapper.arguments = args
                    childFragmentManager.beginTransaction().run {
                        add(R.id.official_chat_history_fragment_container, historyFragmentWrapper)
                        commit()
                    }
                    return mLayoutBinding.layout
                }
                missingId = R.id.title
            }
        }
        val resources: Resources = root_container.resources
        val resourceId: String = resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceId")
    }

    companion object {

        const val TAG: String = "OfficialChatHistoryDialog"

        @JvmStatic
        fun showOfficialChatHistoryDialog(fm: FragmentManager) {
            val dialog = OfficialChatHistoryDialog()
            dialog.show(fm, TAG)
        }

        @JvmStatic
        fun onCloseClicked(dialog: OfficialChatHistoryDialog, v: View?) {
            dismissOnClick(dialog, v)
        }

        private fun dismissOnClick(dialog: OfficialChatHistoryDialog, v: View?) {
            dialog.dismiss()
        }
    }
}
