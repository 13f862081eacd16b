package sg.dalvadex.live.call.com

import sg.cymeza.voicechat.CallUserInfoBinding
import sg.cymeza.voicechat.CallbackDispatcher
import sg.cymeza.voicechat.ChatContext
import sg.cymeza.voicechat.ComponentDispatcher
import sg.cymeza.voicechat.EntriesObserverAdapter
import sg.cymeza.voicechat.EyeViewViewModel
import sg.cymeza.voicechat.FollowClickAction
import sg.cymeza.voicechat.FortuneClickAction
import sg.cymeza.voicechat.FragmentObserverDispatcher
import sg.cymeza.voicechat.LambdaDispatcher
import sg.cymeza.voicechat.ObserverAdapter
import sg.cymeza.voicechat.RelationObserverAdapter
import sg.cymeza.voicechat.ReportClickAction
import sg.cymeza.voicechat.ResultKindAdapter
import sg.cymeza.voicechat.UserInfoViewModel
import sg.cymeza.voicechat.ActivityCallBinding
import sg.cymeza.voicechat.lazyViewModel
import sg.cymeza.voicechat.setDebouncedClickListener
import sg.dalvadex.live.call.StartCallParam
import sg.dalvadex.live.call.entries.EntriesViewModel

/**
 * Call-screen panel for the peer's user info, with follow, report and fortune buttons. All
 * observers and listeners are tied to this component's lifecycle in onCreate.
 */
class CallUserInfoViewComponent(
    pc: ChatContext?,
    parentBinding: ActivityCallBinding,
    param: StartCallParam?
) : BaseCallViewComponent(pc, param) {
    /**
     * Views come from the parent's layout binding. This component inflates nothing itself.
     */
    internal val userInfoPanel: CallUserInfoBinding = parentBinding.userInfoPanel
    private val userInfoViewModel by lazyViewModel<UserInfoViewModel>()
    private val followViewModel by lazyViewModel<EyeViewViewModel>()
    private val entriesViewModel by lazyViewModel<EntriesViewModel>()

    override fun onCreate() {
        super.onCreate()
        userInfoViewModel.userInfo.observe(this, ObserverAdapter(0, CallbackDispatcher(this, 0)))
        userInfoViewModel.relationState.observe(this, RelationObserverAdapter(ComponentDispatcher(this, 1), 0))

        entriesViewModel.entriesLive
            .observe(this, EntriesObserverAdapter(0, FragmentObserverDispatcher(this, 1)))

        followViewModel.errorEvent
            .observe(this, ResultKindAdapter(0, LambdaDispatcher(this, 0)))


        userInfoPanel.fortuneContainer.setDebouncedClickListener(FortuneClickAction(this, 1))


        userInfoPanel.followBtn.setDebouncedClickListener(FollowClickAction(this, 1))

        userInfoPanel.reportBtn.setDebouncedClickListener(ReportClickAction(this, 1))
    }

    /**
     * The peer's info loads again on every resume, not just once. With a null callParam, nothing
     * is loaded.
     */
    override fun onResume() {
        callParam?.let { param ->
            userInfoViewModel.load(param.peerUid)
        }
    }

    /**
     * Loads the same info as onResume when the component becomes ready. It is skipped if callParam
     * is null.
     */
    override fun onReady() {
        callParam?.let { param ->
            userInfoViewModel.load(param.peerUid)
        }
    }
}
