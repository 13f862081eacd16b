package sg.cymeza.voicechat

import android.content.Intent
import android.widget.Toast
import sg.dalvadex.live.personal.primary.components.PersonalNewRelationComponent
import sg.dalvadex.live.personal.second.relation.BaseRelationActivity
import sg.dalvadex.live.personal.second.relation.PersonRelationPageParam

/** Opens the shown user's relation list; option is BaseRelationActivity's page type (1 follow, 2 fans). */
internal fun openRelationList(component: PersonalNewRelationComponent, option: Byte) {
    val activity = component.getActivity() ?: return
    val intent = Intent(activity, BaseRelationActivity::class.java)
    intent.putExtra("key_person_relation_option", PersonRelationPageParam(option, component.userId, component.support.launch.enterFrom))
    activity.startActivity(intent)
}

/** The follow-count item: opens the follow list. */
class FollowItemClickAction(private val component: PersonalNewRelationComponent, private val kind: Int) : () -> Unit {
    override fun invoke() {
        LogFacade.info("FollowItemClickAction", "kind=$kind")
        openRelationList(component, 1)
    }
}

/** The fans-count item: opens the fans list. */
class FansItemClickAction(private val component: PersonalNewRelationComponent, private val kind: Int) : () -> Unit {
    override fun invoke() {
        LogFacade.info("FansItemClickAction", "kind=$kind")
        openRelationList(component, 2)
    }
}

/** The follow button: unfollows a followed user, else follows; the relation and counts are reloaded on success. */
class RelationButtonClickAction(private val component: PersonalNewRelationComponent, private val kind: Int) : () -> Unit {
    override fun invoke() {
        val uid = component.userId
        val viewModel = component.infoViewModel
        val onDone: (Boolean) -> Unit = { ok ->
            if (ok) viewModel.loadUserRelation(uid, true)
            else ToastUtils.showToast(Toast.LENGTH_SHORT, ResourceUtils.getString(R.string.a8p))
        }
        LogFacade.info("RelationButtonClickAction", "kind=$kind uid=$uid")
        if (viewModel.relationData.value?.following == true) {
            RelationFollowHelper.unfollow(viewModel.getScope(), uid, onDone)
        } else {
            RelationFollowHelper.follow(viewModel.getScope(), uid, onDone)
        }
    }
}

/** The chat button: asks the page to open the chat with the shown user. */
class ChatButtonClickAction(private val component: PersonalNewRelationComponent, private val kind: Int) : () -> Unit {
    override fun invoke() {
        LogFacade.info("ChatButtonClickAction", "kind=$kind")
        BaseViewModel.emitValue(component.infoViewModel.eventData, ChatEvent.ClickChatEvent.INSTANCE)
    }
}

/** The say-hi button: says hi once (the entry is hidden and the uid remembered), then opens the chat to greet. */
class SayHiButtonClickAction(private val component: PersonalNewRelationComponent, private val kind: Int) : () -> Unit {
    override fun invoke() {
        LogFacade.info("SayHiButtonClickAction", "kind=$kind")
        SayHiCacheHelper.addClickUid(component.userId)
        BaseViewModel.emitValue(component.infoViewModel.sayHiResultData, Result4.Success(InfoViewModel.SayHi(false)))
        BaseViewModel.emitValue(component.infoViewModel.eventData, ChatEvent.ClickChatEvent.INSTANCE)
    }
}
