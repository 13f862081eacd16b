/*
 * Shows the current room notice in a bottom-sheet dialog whose height comes from the caller or
 * defaults to 67% of the screen height. The static show passes the height through fragment
 * arguments, and onCreate reads it back. The base dialog inflates the layout through
 * insertWholeViewInstead, which builds the binding. The binding must exist before init and onStart
 * run, because init fills the title from RoomDataManager and wires the close icon, and onStart
 * sizes the root layout.
 */
package sg.dalvadex.live.room.detail

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseBottomDialog
import sg.cymeza.voicechat.ActivityUtils
import sg.cymeza.voicechat.GiftItemViewHolder
import sg.cymeza.voicechat.LiveReportHelper
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.RoomDataManager
import sg.cymeza.voicechat.ViewExtensions

class ViewRoomNoticeDialog : CommonBaseBottomDialog() {

    companion object {
        private const val KEY_ROOT_HEIGHT = "root_height"
        const val TAG = "AudienceRoomNoticeDialog"

        @JvmStatic
        fun show(rootHeight: Int, manager: FragmentManager): ViewRoomNoticeDialog {
            val dialog = ViewRoomNoticeDialog()
            val args = Bundle().apply { putInt(KEY_ROOT_HEIGHT, rootHeight) }
            dialog.setArguments(args)
            dialog.show(manager, TAG)
            return dialog
        }
    }

    private lateinit var binding: GiftItemViewHolder

    /**
     * Fallback height used when there are no arguments; for example, a 2400 px tall display gives
     * (2400 × 0.67).toInt() = 1608.
     */
    private var recommendHeight = (ResourceUtils.getDisplayMetrics2()!!.heightPixels * 0.67F).toInt()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The default applies only when arguments is null; a Bundle without the key makes getInt
        // return 0.
        recommendHeight =
            arguments?.getInt(KEY_ROOT_HEIGHT) ?: ((ResourceUtils.getDisplayMetrics2()!!.heightPixels * 0.67F).toInt())
    }

    override fun init() {
        // Bails out before touching the binding when the host activity is finishing or the base
        // class has no whole view.
        if (ActivityUtils.isActivityFinishing(activity) || wholeview == null) {
            dismissAllowingStateLoss()
            return
        }
        handleNotice()
        binding.iconView.setOnClickListener { dismissAllowingStateLoss() }
    }

    private fun handleNotice() {
        val roomDataManager = RoomDataManager.getInstance()
        val notice = roomDataManager.notice
        // A null or empty notice shows the R.string.afk text instead. NewResourceUtils is tried
        // first, and ResourceUtils.getString2 is used if that call throws.
        if (notice == null || notice.isEmpty()) {
            binding.titleView.text = try {
                NewResourceUtils.getString(R.string.afk)
            } catch (e: Exception) {
                ResourceUtils.getString2(R.string.afk)
            }
            return
        }
        binding.titleView.text = notice
    }

    override fun insertWholeViewInstead(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View? {
        setWholeViewClickable(true)
        setCanceledOnTouchOutside(true)
        val rootView = inflater.inflate(R.layout.dj, container, false)
        // Id of the first required child that could not be found
        var missingId = R.id.iv_cancel
        val btnClose = LiveReportHelper.findChildViewById(R.id.iv_cancel, rootView) as ImageView?
        if (btnClose != null) {
            // The inflated root must be a ConstraintLayout; any other type makes this cast throw.
            val root = rootView as ConstraintLayout
            val scrollContainer = LiveReportHelper.findChildViewById(R.id.scroll_container, rootView) as ScrollView?
            if (scrollContainer != null) {
                val tvNotice = LiveReportHelper.findChildViewById(R.id.tv_notice, rootView) as TextView?
                if (tvNotice != null) {
                    val tvTitle = LiveReportHelper.findChildViewById(R.id.tv_title, rootView) as TextView?
                    if (tvTitle != null) {
                        binding = GiftItemViewHolder(root, btnClose, tvNotice)
                        return root
                    } else {
                        missingId = R.id.tv_title
                    }
                } else {
                    missingId = R.id.tv_notice
                }
            } else {
                missingId = R.id.scroll_container
            }
        }
        // A missing child fails fast with its resource name rather than leaving binding
        // uninitialised for init and onStart.
        val name = rootView.getResources().getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + name)
    }

    override fun onStart() {
        val displayMetrics = this.binding.rootLayout
        // Applies recommendHeight to the root layout before the base class starts the dialog,
        // leaving the width unchanged.
        with(ViewExtensions) { displayMetrics.setSize(width = null, height = recommendHeight) }
        super.onStart()
        // Clears the background of the base class's rootView after the base onStart has run.
        rootView?.setBackgroundColor(Color.TRANSPARENT)
    }
}
