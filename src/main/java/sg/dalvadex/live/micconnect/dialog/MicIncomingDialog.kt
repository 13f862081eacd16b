/*
 * Shows a bottom dialog offering an incoming mic connection from another user, who can accept or
 * reject it. The static show creates the dialog, stores the listener, inviter uid, mic number and
 * mic id through init, and then shows it. The show override then fetches the inviter's profile to
 * fill in the avatar. The no-argument init() arms timeoutCallback and wires the dismiss, cancel
 * and reject handlers. The accept, reject, cancel and outside-touch paths each tell
 * IncomingListener and remove the pending timeout, so it cannot fire afterwards.
 */
package sg.dalvadex.live.micconnect.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import sg.cymeza.voicechat.ReportClickListener2
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.yy.iheima.image.avatar.YYAvatar
import sg.ixvalin.live.uicustom.layout.rounded.RoundAllCornerConstraintLayout
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseBottomDialog
import sg.cymeza.voicechat.CompatBaseActivity
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.LogHelper3
import sg.cymeza.voicechat.MicIncomingDialogBinding
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResultCode2
import sg.cymeza.voicechat.ThreadUtils2
import sg.cymeza.voicechat.UserFieldFilter
import sg.cymeza.voicechat.UserInfoCallback7
import sg.cymeza.voicechat.UserInfoManager
import sg.cymeza.voicechat.ViewFinder
import sg.cymeza.voicechat.framework.service.datacache.api.AbsCacheData
import sg.dalvadex.live.aidl.UserInfoStruct

class MicIncomingDialog : CommonBaseBottomDialog() {

    companion object {
        const val TAG = "MicIncomingDialog"

        /**
         * The listener and ids must be stored before show(), because the show override reads
         * fromUid immediately.
         */
        @JvmStatic
        fun show(fm: FragmentManager, listener: IncomingListener, fromUid: Int, micNum: Short, micId: Int): MicIncomingDialog {
            val dialog = MicIncomingDialog()
            dialog.init(listener, fromUid, micNum, micId)
            dialog.show(fm, TAG)
            return dialog
        }

        /** The accept button: dismisses, tells the listener and removes the timeout. */
        @JvmStatic
        fun onAcceptClicked(dialog: MicIncomingDialog, v: View?) {
            dialog.dismissAllowingStateLoss()
            dialog.incomingListener?.onAccept(dialog.micId, dialog.fromUid, dialog.micNum)
            ThreadUtils2.removeCallbacks(dialog.timeoutCallback)
        }

        /** The invitation went unanswered: handled as the posted timeout would handle it. */
        @JvmStatic
        fun onTimeout(dialog: MicIncomingDialog) {
            // Runs the callback directly, so it still rejects only while the dialog is showing.
            dialog.timeoutCallback.run()
        }
    }

    private var incomingListener: IncomingListener? = null
    private var binding: MicIncomingDialogBinding? = null
    private var micId = 0
    private var fromUid = 0
    private var micNum: Short = 0

    // Treats an unanswered invitation as rejected once the delay posted in init() runs out.
    private val timeoutCallback = Runnable {
        if (isShow()) {
            dismissAllowingStateLoss()
            incomingListener?.onReject(micId, fromUid, micNum)
        }
    }

    fun init(incomingListener: IncomingListener?, fromUid: Int, micNum: Short, micId: Int) {
        this.fromUid = fromUid
        this.micId = micId
        this.micNum = micNum
        this.incomingListener = incomingListener
    }

    /**
     * Outside taps count as a rejection, and the pending timeout is removed so that onReject is
     * not sent a second time.
     */
    public override fun dismissByOutside() {
        super.dismissByOutside()
        incomingListener?.onReject(micId, fromUid, micNum)
        ThreadUtils2.removeCallbacks(timeoutCallback)
    }

    public override fun init() {
        // This is posted before the null check below, so the timeout is armed even when no dialog
        // window exists and no handler gets attached.
        ThreadUtils2.postDelayed(timeoutCallback, 45000L)

        if (dialog == null) return

        // Any dismissal, including accept, removes the pending timeout.
        dialog?.setOnDismissListener {
            ThreadUtils2.removeCallbacks(timeoutCallback)
        }

        dialog?.setOnCancelListener {
            incomingListener?.onReject(micId, fromUid, micNum)
            ThreadUtils2.removeCallbacks(timeoutCallback)
        }

        binding?.acceptButton?.setOnClickListener(ReportClickListener2(this, 1))

        binding?.rejectButton?.setOnClickListener {
            dismissAllowingStateLoss()
            incomingListener?.onReject(micId, fromUid, micNum)
            ThreadUtils2.removeCallbacks(timeoutCallback)
        }
    }

    override fun insertWholeViewInstead(inflater: LayoutInflater, parent: ViewGroup?): View {
        setCanceledOnTouchOutside(true)
        setWholeViewClickable(true)
        val root = inflater.inflate(R.layout.cu, null, false)
        // id tracks the view being looked up, so the exception names the first one missing; if
        // btn_reject is absent, id is R.id.btn_reject at the throw.
        var id = R.id.btn_accept
        val acceptButton: UIDesignCommonButton? = ViewFinder.findChildViewById(R.id.btn_accept, root)
        if (acceptButton != null) {
            id = R.id.btn_reject
            val rejectButton: UIDesignCommonButton? = ViewFinder.findChildViewById(R.id.btn_reject, root)
            if (rejectButton != null) {
                id = R.id.mic_voice_avatar
                val avatar: YYAvatar? = ViewFinder.findChildViewById(R.id.mic_voice_avatar, root)
                if (avatar != null) {
                    id = R.id.tv_description
                    val description: TextView? = ViewFinder.findChildViewById(R.id.tv_description, root)
                    if (description != null) {
                        // binding is set only when all four views exist, and the layout's root
                        // must be a RoundAllCornerConstraintLayout for this cast to succeed.
                        val rootView = root as RoundAllCornerConstraintLayout
                        this.binding = MicIncomingDialogBinding(rootView, acceptButton, rejectButton, avatar)
                        return rootView
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    fun setAcceptButtonEnabled(enabled: Boolean) {
        // Does nothing until insertWholeViewInstead has built binding.
        binding?.acceptButton?.setEnabled(enabled)
    }

    fun getFromUid(): Int {
        return fromUid
    }

    /**
     * Changes the uid passed to the listener callbacks and logged by later profile results; the
     * avatar request in show uses the value held at the time of that call.
     */
    fun setFromUid(fromUid: Int) {
        this.fromUid = fromUid
    }

    override fun show(fragmentManager: FragmentManager, tag: String?) {
        super.show(fragmentManager, tag)
        val userInfoManager = UserInfoManager.getInstance()
        val uid = fromUid
        val filter = UserFieldFilter()
        // Only these two profile fields are requested for the avatar lookup.
        filter.addFields("nick_name", "data2")
        userInfoManager.loadUserInfo(uid, filter, ResultCode2.CODE_101, object : UserInfoCallback7 {
            override fun onError(code: Int) {
                // A failed load only logs, and the avatar stays as the layout left it.
                LogFacade.error(TAG, "Micconnect incoming pull user head_icon failed, userId:" + getFromUid())
            }

            override fun onResult(userInfo: UserInfoStruct) {
                val activity = this@MicIncomingDialog.activity as CompatBaseActivity<*>?
                LogHelper3.log("Micconnect incoming pull user head_icon success, userId:", getFromUid(), TAG)
                // The result is dropped when the activity is finishing or destroyed, when the
                // dialog is no longer shown, or when the view was never built.
                if (activity != null && !activity.isFinishingOrDestroyed() && isShow()) {
                    val currentBinding = binding ?: return
                    currentBinding.micVoiceAvatar.loadUrl(userInfo.getDisplayHeadUrl())
                }
            }
        })
    }

    /**
     * Both callbacks receive the micId, fromUid and micNum stored by init.
     */
    interface IncomingListener {
        fun onReject(micId: Int, fromUid: Int, micNum: Short)

        fun onAccept(micId: Int, fromUid: Int, micNum: Short)
    }
}
