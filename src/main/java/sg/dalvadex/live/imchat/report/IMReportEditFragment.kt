/*
 * Runs the editing step of an IM report: the user sees the chosen reason, can type a description,
 * and can open the message picker or submit. onCreateView binds the views, and onViewCreated
 * styles them, attaches listeners and looks up the reported user. onActivityCreated then reads the
 * fragment arguments and the shared ImpeachReportSender state, and observes the activity's
 * FlagState. onResume refreshes the selected-message count from MessageCache. Submitting, opening
 * the picker and going back are handled by listener objects that are given this fragment, and
 * ReportDescWatcher keeps reportReasonDesc and the character counter in step with the input.
 */
package sg.dalvadex.live.imchat.report

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.yy.iheima.CompatBaseFragment
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton
import sg.ixvalin.sdk.message.datatype.ImMessage
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.ChatReportClickListener
import sg.cymeza.voicechat.FlagState
import sg.cymeza.voicechat.GradientBackgroundConfig
import sg.cymeza.voicechat.MessageCache
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ReportBackListener
import sg.cymeza.voicechat.ReportClickListener
import sg.cymeza.voicechat.ReportEditFragmentBinding
import sg.cymeza.voicechat.ReportFocusListener
import sg.cymeza.voicechat.ReportStateObserver
import sg.cymeza.voicechat.ReportSubmitListener
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.StateUtils
import sg.cymeza.voicechat.ToastUtils
import sg.cymeza.voicechat.UserFieldFilter
import sg.cymeza.voicechat.UserInfoCallback7
import sg.cymeza.voicechat.UserInfoManager
import sg.cymeza.voicechat.ViewFinder
import sg.cymeza.voicechat.ImpeachReportSender
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.framework.service.datacache.api.AbsCacheData
import sg.dalvadex.live.aidl.UserInfoStruct

class IMReportEditFragment : CompatBaseFragment<AlbumTabPresenter>() {
    companion object {
        /**
         * Chat type passed to StateUtils.flagOf when there is no cached message or it has no chat
         * type.
         */
        const val UNSET = 0
    }

    var hasPendingReport: Boolean = false
    var reportContent: String? = null
    var reportReasonDesc: String? = null
    var blockUser: Boolean = false
    var reportedUser: UserInfoStruct? = null
    /**
     * Starts at -1 and is then overwritten with reportedUser's uid, which is null when
     * ImpeachReportSender has no user.
     */
    var uid: Int? = -1
    var reportedMessage: ImMessage? = null

    /**
     * Shared through the activity's ViewModelProvider, so every caller scoped to the same activity
     * gets this same FlagState instance.
     */
    var reportViewModel: FlagState? = null

    /**
     * Null before onCreateView and after onDestroyView, so every view access goes through a safe
     * call.
     */
    var binding: ReportEditFragmentBinding? = null
    var chatId: Long? = 0L
    var chatType: Int? = 0
    var reportKey: Int? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If arguments is null, blockUser stays false and reportKey and reportContent become null;
        // if a key is only missing from the bundle, getInt gives 0 rather than null.
        val it = arguments
        blockUser = it?.getBoolean("im_report_block_user") ?: false
        reportKey = it?.getInt("im_report_key")
        reportContent = it?.getString("im_report_content")
        // The user and message come from the process-wide ImpeachReportSender rather than the
        // arguments, so they must be set before this fragment is shown.
        reportedUser = ImpeachReportSender.selfUserInfo;
        uid = reportedUser?.uid
        reportedMessage = ImpeachReportSender.cachedMessage
        chatId = reportedMessage?.chatId
        // The cached message's chat type is widened to Int and mapped by StateUtils.flagOf; the
        // reason line below is formatted with an empty string when no content argument was given.
        chatType = StateUtils.flagOf(ImpeachReportSender.cachedMessage?.chatType?.toInt() ?: UNSET)
        (binding?.reportReasonInput as? TextView)?.text =
            NewResourceUtils.getString(R.string.rg, reportContent ?: "")

        activity?.let {
            // Observing with viewLifecycleOwner stops flag updates from reaching
            // ReportStateObserver once this fragment's view is destroyed.
            val state = ViewModelProvider(it).get(
                FlagState::class.java)
            state.flag.observe(viewLifecycleOwner, ReportStateObserver(this, it))
            reportViewModel = state
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val root = inflater.inflate(R.layout.ee, container, false)
        // Id of the view currently being looked up, reported if it is missing
        var missingId = R.id.reportChatHistories
        // missingId is updated before each lookup, so a failed lookup leaves the id of the first
        // missing view for the exception. For example, a layout without reportReasonDesInput
        // produces a message naming that resource. All ten ids must be present, even though only
        // some of the views are passed to the binding.
        binding = run bind@{
            val reportChatHistories = ViewFinder.findChildView(R.id.reportChatHistories, root) as TextView? ?: return@bind null
            missingId = R.id.reportChatHistoriesGo
            val reportChatHistoriesGo = ViewFinder.findChildView(R.id.reportChatHistoriesGo, root) as TextView? ?: return@bind null
            missingId = R.id.reportExplanationContent
            val reportExplanationContent = ViewFinder.findChildView(R.id.reportExplanationContent, root) as TextView? ?: return@bind null
            missingId = R.id.reportExplanationTitle
            val reportExplanationTitle = ViewFinder.findChildView(R.id.reportExplanationTitle, root) as TextView? ?: return@bind null
            missingId = R.id.reportReasonDes
            val reportReasonDes = ViewFinder.findChildView(R.id.reportReasonDes, root) as TextView? ?: return@bind null
            missingId = R.id.reportReasonDesInput
            val reportReasonDesInput = ViewFinder.findChildView(R.id.reportReasonDesInput, root) as EditText? ?: return@bind null
            missingId = R.id.reportReasonDesInputCount
            val reportReasonDesInputCount = ViewFinder.findChildView(R.id.reportReasonDesInputCount, root) as TextView? ?: return@bind null
            missingId = R.id.reportReasonInput
            val reportReasonInput = ViewFinder.findChildView(R.id.reportReasonInput, root) as TextView? ?: return@bind null
            missingId = R.id.reportSubmitBtn
            val reportSubmitBtn = ViewFinder.findChildView(R.id.reportSubmitBtn, root) as UIDesignCommonButton? ?: return@bind null
            missingId = R.id.reportSubmitLayout
            val reportSubmitLayout = ViewFinder.findChildView(R.id.reportSubmitLayout, root) as ConstraintLayout? ?: return@bind null
            ReportEditFragmentBinding(
                root as ConstraintLayout,
                reportChatHistoriesGo,
                reportReasonDesInput,
                reportReasonDesInputCount,
                reportReasonInput,
                reportSubmitBtn,
                reportSubmitLayout,
            )
        } ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
        return root
    }

    /**
     * The watcher is removed while binding is still set; binding is cleared last so the destroyed
     * view hierarchy is not kept.
     */
    override fun onDestroyView() {
        (binding?.reportReasonDesInput as? EditText)?.removeTextChangedListener(descWatcher)
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Recomputed on every resume, so returning from the message picker shows its latest
        // selection. Zero gives the plain R.string.ri text, and for example 3 messages gives
        // R.string.r5 formatted with 3.
        val count = MessageCache.messages.size
        if (count == 0) {
            (binding?.reportChatHistoriesGo as? TextView)?.text = NewResourceUtils.getString(R.string.ri)
        } else {
            (binding?.reportChatHistoriesGo as? TextView)?.text = NewResourceUtils.getString(R.string.r5, count)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gives the description box a rectangle with 8dp corners, converted to pixels for the
        // screen density.
        val descBg = GradientBackgroundConfig().apply {
            shape = GradientDrawable.RECTANGLE
            solidColor = NewResourceUtils.getColor(R.color.ux)
            setCornerRadius(ScreenUtils.dpToPx(8))
        }
        binding?.reportReasonDesInput?.background = descBg.createDrawable()
        // The counter shows 0 until the watcher reports the first edit.
        binding?.reportReasonDesInputCount?.text = NewResourceUtils.getString(R.string.r7, 0)
        binding?.reportReasonDesInput?.setOnClickListener(ReportClickListener())
        binding?.reportReasonDesInput?.setOnFocusChangeListener(ReportFocusListener(this))
        (binding?.reportReasonDesInput as? EditText)?.addTextChangedListener(
            descWatcher)
        binding?.reportSubmitBtn?.setOnClickListener(
            ChatReportClickListener(
                this,
                0
            )
        )
        // Each listener is given this fragment, so it can read fields such as reportReasonDesc and
        // blockUser when it fires.
        binding?.reportChatHistoriesGo?.setOnClickListener(ReportSubmitListener(this))
        binding?.reportSubmitLayout?.setOnClickListener(ReportBackListener(this))

        // A null uid counts as -1, so the cache and network lookups below run only for a positive
        // uid.
        val uidValue = uid ?: -1
        YYLog.info("ReportFragment", "onViewCreated: $reportedUser uid=$uidValue")
        // reportedUser is resolved in order: the field itself, then
        // ImpeachReportSender.selfUserInfo, then the UserInfoManager cache with the full-profile
        // filter, and finally an asynchronous fetch.
        if (reportedUser == null) {
            reportedUser = ImpeachReportSender.selfUserInfo;
            YYLog.info("ReportFragment", "ImChatItemUtils: $reportedUser uid=$uidValue")
        }
        if (reportedUser == null && uidValue > 0) {
            reportedUser =
                UserInfoManager.getInstance().getCachedUserInfo(uidValue, UserFieldFilter.FULL_PROFILE, null)
            YYLog.info("ReportFragment", "getCachedData: $reportedUser uid=$uidValue")
            if (reportedUser == null) {
                // The fetched user arrives later and only sets the field without touching any
                // view; onError is empty, so on failure reportedUser stays null.
                UserInfoManager.getInstance().fetchUserInfo(uidValue, object : UserInfoCallback7 {
                    override fun onResult(data: UserInfoStruct) {
                        val rst: UserInfoStruct = data
                        reportedUser = rst
                        YYLog.info("ReportFragment", "queryUserInfo: $reportedUser uid=$uidValue")
                    }

                    override fun onError(i: Int) {
                    }
                })
            }
        }
    }


    /**
     * A single instance is kept so that onDestroyView removes the same watcher object that
     * onViewCreated added.
     */
    val descWatcher: ReportDescWatcher = ReportDescWatcher()

    /**
     * Inner class, so it can write the enclosing fragment's reportReasonDesc and binding.
     */
    inner class ReportDescWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        // Stores the text, then shows its length in the counter. The toast fires only when the
        // length is exactly 200, so typing the 200th character shows it, while a paste that jumps
        // from 150 to 210 characters does not.
        override fun afterTextChanged(s: Editable?) {
            reportReasonDesc = s?.toString()
            val selectedInput = reportReasonDesc ?: ""
            val numbers = MessageCache.messages
            val selectedCount = reportReasonDesc?.length
            binding?.reportReasonDesInputCount?.text =
                NewResourceUtils.getString(R.string.r7, selectedCount)
            if (selectedCount == 200) {
                ToastUtils.show(Toast.LENGTH_SHORT, NewResourceUtils.getString(R.string.r9))
            }
        }
    }
}
