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
import sg.cymeza.voicechat.ClickListener2
import sg.cymeza.voicechat.LiveReportHelper
import sg.cymeza.voicechat.ViewWrapper2
import sg.cymeza.voicechat.imchat.R
import sg.dalvadex.live.imchat.history.official.OfficialChatHistoryFragment
import sg.dalvadex.live.room.RoomHelper

class OfficialChatHistoryDialog : CommonBaseBottomDialog() {


    private lateinit var mLayoutBinding: ViewWrapper2
    override var enableWholeViewLp: Boolean = true
    override fun init() {

        mLayoutBinding.imageView.setOnClickListener(ClickListener2(
            this, 0))
    }

    override fun insertWholeViewInstead(inflater: LayoutInflater, parent: ViewGroup): View {
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setWholeViewClickable(true) // 避免点击wholeview把dialog关闭
        val root_container: View = inflater.inflate(
            R.layout.tb,
            dialogContainer as? ViewGroup,
            false
        )
        var missingId = R.id.back
        val back = LiveReportHelper.findChildViewById<ImageView>(R.id.back, root_container)
        if (back != null) {
            missingId = R.id.official_chat_history_fragment_container
            val official_chat_history_fragment_container = LiveReportHelper.findChildViewById<FrameLayout>(R.id.official_chat_history_fragment_container, root_container)
            if (official_chat_history_fragment_container != null) {
                val title = LiveReportHelper.findChildViewById<TextView>(R.id.title, root_container)
                if (title != null) {
                    mLayoutBinding = ViewWrapper2(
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
                    return mLayoutBinding.container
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
