/*
 * Shows a list of report reasons for an IM chat. onCreateView inflates the layout, checks three
 * children and keeps the button and list in a holder. onViewCreated wraps a reason adapter in an
 * adapter group with one header and a switch footer, wires the click handlers, sets the bar title
 * and sends an impeach report. The holder lives from onCreateView to onDestroyView, while the
 * adapters are kept in fields beyond that. onDestroy clears the shared MessageCache.messages.
 */
package sg.dalvadex.live.imchat.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yy.iheima.CompatBaseFragment
import sg.ixvalin.live.uidesign.widget.UIDesignSwitchBox
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.CompatBaseActivity
import sg.cymeza.voicechat.FragmentListBinding2
import sg.cymeza.voicechat.ImpeachReportSender
import sg.cymeza.voicechat.MessageCache
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.ReportAdapterGroup
import sg.cymeza.voicechat.ReportEnableAction
import sg.cymeza.voicechat.ReportReasonAdapter
import sg.cymeza.voicechat.ReportReasonClickListener
import sg.cymeza.voicechat.SwitchChangeListener
import sg.cymeza.voicechat.ViewLookup
import sg.cymeza.voicechat.imchat.R
import sg.dalvadex.live.impeach.ImpeachReport
import sg.dalvadex.live.widget.bar.CommonBar

class IMChatReportFragment : CompatBaseFragment<AlbumTabPresenter>() {

    /**
     * Set only when all required children are found, and reset to null in onDestroyView.
     */
    var binding: FragmentListBinding2? = null
    var concatAdapter: ReportAdapterGroup? = null
    var reasonAdapter: ReportReasonAdapter? = null
    var reportSent = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val _rootView = inflater.inflate(R.layout.td, container, false)
        // Tracks which required child is being looked up, for the error message
        var missingId = R.id.imReportInput
        // imReportInput is only checked for presence; it is not kept in the holder.
        if ((ViewLookup.findChildViewById(R.id.imReportInput, _rootView) as FrameLayout?) != null) {
            missingId = R.id.reportBtn
            val reportBtn = ViewLookup.findChildViewById(R.id.reportBtn, _rootView) as FrameLayout?
            if (reportBtn != null) {
                missingId = R.id.reportReasonList
                val reasonList = ViewLookup.findChildViewById(R.id.reportReasonList, _rootView) as RecyclerView?
                if (reasonList != null) {
                    val root = _rootView as ConstraintLayout
                    binding = FragmentListBinding2(root, reportBtn, reasonList)
                    return root
                }
            }
        }
        // missingId names the first child whose lookup returned null.
        val resourceName = _rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing happens in onDestroy rather than onDestroyView, so cached messages survive a
        // view rebuild while the fragment lives.
        MessageCache.messages.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding
        // When the list already has an adapter, it is only refreshed; otherwise the adapter chain
        // is built below.
        val currentAdapter = b?.recyclerView?.adapter
        if (currentAdapter != null) {
            currentAdapter.notifyDataSetChanged()
        } else {
            val adapter = ReportReasonAdapter()
            reasonAdapter = adapter.also {
                // Reason selection goes to ReportEnableAction, which holds this fragment.
                it.onReasonSelected = ReportEnableAction(this)
            }
            concatAdapter = ReportAdapterGroup().apply {
                // One observer is tied to this group, and it is detached from any previous inner
                // adapter before the reason adapter replaces it.
                val observer = ReportAdapterGroup.AdapterObserver(this)
                headerViews = ArrayList()
                footerViews = ArrayList()
                val offsets = HashMap<Class<*>, Int>()
                typeOffsets = offsets
                innerAdapter?.unregisterAdapterDataObserver(observer)
                innerAdapter = adapter
                // Reserve a view type range for the wrapped adapter
                if (!offsets.containsKey(ReportReasonAdapter::class.java)) {
                    // offsets is empty at this point, so size is 0 and the offset is 0 * 100 -
                    // 2147483628 = -2147483628. That is 20 above Int.MIN_VALUE, and a second class
                    // would get -2147483528.
                    offsets[ReportReasonAdapter::class.java] = offsets.size * 100 - 2147483628
                }
                adapter.registerAdapterDataObserver(observer)
            }
            binding?.recyclerView?.run {
                // The layout manager is set before the adapter is attached further down.
                layoutManager = LinearLayoutManager(this@IMChatReportFragment.context)
            }
            concatAdapter?.run {
                // The header is inflated with no parent view.
                headerViews.add(
                    NewResourceUtils.inflateView(
                        context,
                        R.layout.tx,
                        null,
                    )
                )
            }
            concatAdapter?.run {
                val footerView = NewResourceUtils.inflateView(
                    activity,
                    R.layout.tz,
                    binding?.recyclerView
                )
                // The safe call skips wiring if the footer has no switch, and switch changes go to
                // SwitchChangeListener.
                footerView.findViewById<UIDesignSwitchBox>(R.id.itemReportReasonSwitch)
                    ?.onCheckedChange = SwitchChangeListener(this@IMChatReportFragment)
                footerViews.add(footerView)
            }
            binding?.recyclerView?.adapter = concatAdapter
        }
        // This runs on both paths, so a reused adapter also gets a fresh click listener.
        binding?.container?.setOnClickListener(
            ReportReasonClickListener(this)
        )
        // The button starts disabled.
        binding?.container?.setEnabled(false)
        // The title is set only when the host activity is a CompatBaseActivity with a bar.
        val bar: CommonBar? = (activity as? CompatBaseActivity<*>)?.commonBar
        bar?.setTitle(NewResourceUtils.getString(sg.cymeza.voicechat.R.string.r1))
        val userInfo = ImpeachReportSender.selfUserInfo
        // The uid falls back to 0 when no self user info is available.
        ImpeachReport.reportImpeach(0, userInfo?.uid ?: 0, 6)
    }
}
