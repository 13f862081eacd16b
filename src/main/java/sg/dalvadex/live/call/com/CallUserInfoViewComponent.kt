/*
 * Binds the call peer's profile panel. In onCreate it observes peer info, relation, entries and
 * follow errors from three view models, and it wires the fortune, follow and report buttons. Peer
 * info is loaded again by peer uid in onReady and onResume, so the observers refresh the panel. A
 * successful follow also reloads it, which updates the follow button through the relation stream.
 * Without call parameters nothing is loaded and follow does nothing.
 */
package sg.dalvadex.live.call.com

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import sg.cymeza.voicechat.CallUserInfoBinding
import sg.cymeza.voicechat.CallbackDispatcher3
import sg.cymeza.voicechat.ChatContext
import sg.cymeza.voicechat.DispatchFunction3
import sg.cymeza.voicechat.EyeViewViewModel
import sg.cymeza.voicechat.FollowCache
import sg.cymeza.voicechat.FragmentObserverDispatcher2
import sg.cymeza.voicechat.LambdaDispatcher2
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.RelationFollowHelper
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.UserInfoViewModel
import sg.cymeza.voicechat.ActivityCallBinding
import sg.cymeza.voicechat.lazyViewModel
import sg.cymeza.voicechat.setDebouncedClickListener
import sg.dalvadex.live.call.StartCallParam
import sg.dalvadex.live.call.entries.EntriesViewModel
import sg.dalvadex.live.home.fortune.FortuneDescribeDialog

class CallUserInfoViewComponent(
    pc: ChatContext?,
    parentBinding: ActivityCallBinding,
    param: StartCallParam?
) : BaseCallViewComponent(pc, param) {
    /**
     * The panel's views come from the activity's binding, so this component inflates no layout of
     * its own.
     */
    internal val userInfoPanel: CallUserInfoBinding = parentBinding.userInfoPanel
    private val userInfoViewModel by lazyViewModel<UserInfoViewModel>()
    private val followViewModel by lazyViewModel<EyeViewViewModel>()
    private val entriesViewModel by lazyViewModel<EntriesViewModel>()

    @JvmName("userInfoViewModelOf")
    fun getUserInfoViewModel(): UserInfoViewModel = userInfoViewModel

    fun getActivity2(): FragmentActivity? = getActivity()

    override fun onCreate() {
        super.onCreate()
        val bindUserInfo = CallbackDispatcher3(this, 0)
        // Null peer info is ignored, so the panel keeps what it last showed.
        userInfoViewModel.userInfo.observe(this) { info -> if (info != null) bindUserInfo(info) }
        userInfoViewModel.relationState.observe(this) { relation -> onRelationChanged(relation) }

        val showEntries = FragmentObserverDispatcher2(this, 1)
        entriesViewModel.entriesLive.observe(this) { entries -> if (entries != null) showEntries(entries) }

        val checkSelf = LambdaDispatcher2(this, 0)
        // A uid that is not an Int is passed on as null.
        followViewModel.errorEvent.observe(this) { uid -> checkSelf(uid as? Int) }

        userInfoPanel.fortuneContainer.setDebouncedClickListener { onFortuneClick() }
        userInfoPanel.followBtn.setDebouncedClickListener { onFollowClick() }
        userInfoPanel.reportBtn.setDebouncedClickListener(DispatchFunction3(this, 1))
    }

    /** The follow button shows only while the peer is not followed (relations 0 and 1 are following). */
    private fun onRelationChanged(relation: Byte?) {
        // A null relation counts as not following.
        val following = relation == 0.toByte() || relation == 1.toByte()
        // If there are no call parameters, the left side is null and never equals the own uid, so
        // isSelf is false. When the peer is the user, the button stays hidden whatever the
        // relation.
        val isSelf = callParam?.peerUid == UserInfoHelper.instance.getUidOrZero()
        userInfoPanel.followBtn.visibility = if (following || isSelf) View.GONE else View.VISIBLE
    }

    /** Opens the description of the peer's fortune. */
    private fun onFortuneClick() {
        // The tap does nothing if there is no activity or the peer info has no fortune id.
        val activity = getActivity() ?: return
        val fortuneId = userInfoViewModel.userInfo.value?.fortuneId ?: return
        FortuneDescribeDialog.Launcher.show(fortuneId, activity.supportFragmentManager)
    }

    /** Follows the peer; on success the relation is read again, which hides the button. */
    private fun onFollowClick() {
        val uid = callParam?.peerUid ?: return
        // The request runs in the view owner's lifecycle scope. A failed follow is only logged and
        // leaves the button visible.
        RelationFollowHelper.follow(getViewOwner().lifecycleScope, uid) { ok ->
            LogFacade.info(UserInfoViewModel.TAG, "follow $uid ok=$ok")
            if (ok) {
                userInfoViewModel.load2(uid)
            }
        }
    }

    /**
     * Peer info is reloaded each time the screen resumes, so profile and relation stay current.
     * onReady does the same when the component becomes ready.
     */
    override fun onResume() {
        callParam?.let { param ->
            userInfoViewModel.load2(param.peerUid)
        }
    }

    override fun onReady() {
        callParam?.let { param ->
            userInfoViewModel.load2(param.peerUid)
        }
    }
}
