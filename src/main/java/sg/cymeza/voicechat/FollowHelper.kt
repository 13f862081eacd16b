package sg.cymeza.voicechat

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

/** A follow request for one user: where it comes from, whether a toast confirms it, and the room's dispatch id. */
class FollowRequest private constructor(
    @JvmField val uid: Int,
    @JvmField val source: Int,
    @JvmField val showTip: Boolean,
    @JvmField val dispatchId: String?
) {
    class Builder {
        private var uid = 0
        var source = 0
        var showTip = false
        var dispatchId: String? = null

        fun uid(uid: Int): Builder = apply { this.uid = uid }

        fun build(): FollowRequest = FollowRequest(uid, source, showTip, dispatchId)
    }
}

/** What a follow is reported with: the followed uid, the source and the room's dispatch id. */
class FollowReportInfo private constructor(
    @JvmField val uid: Int,
    @JvmField val source: Int,
    @JvmField val dispatchId: String?
) {
    class Builder {
        private var uid = 0
        var source = 0
        var dispatchId: String? = null

        fun uid(uid: Int): Builder = apply { this.uid = uid }

        fun build(): FollowReportInfo = FollowReportInfo(uid, source, dispatchId)
    }

    override fun toString(): String = "FollowReportInfo(uid=$uid, source=$source, dispatchId=$dispatchId)"
}

/** Told the result code of a follow or unfollow of [uid]; 0 is success. */
fun interface FollowResultListener {
    fun onFollowResult(resCode: Int, uid: Int)
}

/**
 * Follows a user from a screen, or unfollows when [relation] says the user is already followed
 * (relation 0: each other, 1: following). The request runs in the activity's lifecycle scope.
 */
object FollowHelper {
    private const val TAG = "FollowHelper"

    @JvmStatic
    fun follow(
        activity: FragmentActivity,
        relation: Byte,
        request: FollowRequest,
        report: FollowReportInfo,
        listener: FollowResultListener?
    ) {
        val followed = relation == 0.toByte() || relation == 1.toByte()
        LogFacade.info(TAG, "follow uid=${request.uid} followed=$followed $report")
        val onDone: (Boolean) -> Unit = { ok ->
            if (ok && request.showTip) {
                // The same texts as the search list's follow toggle: ah3 followed, ah4 unfollowed.
                ToastUtils.showToast(0, ResourceUtils.getString(if (followed) R.string.ah4 else R.string.ah3))
            }
            listener?.onFollowResult(if (ok) 0 else 1, request.uid)
        }
        if (followed) {
            RelationFollowHelper.unfollow(activity.lifecycleScope, request.uid, onDone)
        } else {
            RelationFollowHelper.follow(activity.lifecycleScope, request.uid, onDone)
        }
    }
}

/** Publishes a follow's result on the room detail model and flips its owner-followed state on success. */
class FollowResultCallback(
    private val viewModel: RoomDetailViewModel,
    private val followedBefore: Boolean
) : FollowResultListener {
    override fun onFollowResult(resCode: Int, uid: Int) {
        BaseViewModel.postEmitValue(viewModel.mutableFollowResult, Pair(resCode, uid.toLong()))
        if (resCode == 0) {
            viewModel.updateFollowStatus(!followedBefore)
        }
    }
}
