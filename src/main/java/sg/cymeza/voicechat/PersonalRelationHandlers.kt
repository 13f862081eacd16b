package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.personal.primary.components.PersonalNewRelationComponent
import sg.dalvadex.live.personal.primary.view.PersonRelationItemView

typealias CanFollowObserver<T> = FunctionObserver<T>
typealias MoneyDataObserver<T> = FunctionObserver<T>
typealias RelationEnableObserver<T> = FunctionObserver<T>
typealias RelationInfoObserver<T> = FunctionObserver<T>
typealias RelationProfileObserver<T> = FunctionObserver<T>
typealias SayHiResultObserver<T> = FunctionObserver<T>
typealias StoreDataObserver<T> = FunctionObserver<T>

/** The relation count items (follow, fans) of the personal page's binding. */
class RelationItemsBindingProvider(private val component: PersonalNewRelationComponent, private val kind: Int) :
    () -> RelationItemsBinding {
    override fun invoke(): RelationItemsBinding = component.support.config().holderF
}

/** Binds the relation buttons (follow, chat, say hi) inside the personal page's layout. */
class RelationButtonsBindingProvider(private val component: PersonalNewRelationComponent, private val kind: Int) :
    () -> RelationButtonsBinding {
    override fun invoke(): RelationButtonsBinding {
        val root = component.support.config().root
        return RelationButtonsBinding.bind(root.findViewById(R.id.item_buttons) ?: root)
    }
}

/** The page owner's own profile shows no relation buttons. */
class RelationProfileHandler(private val component: PersonalNewRelationComponent, private val kind: Int) : (Boolean?) -> Unit {
    override fun invoke(isSelf: Boolean?) {
        component.relationButtonsBinding.root.visibility = if (isSelf == true) View.GONE else View.VISIBLE
    }
}

/** Shows the follow count on the follow item. */
class FollowCountHandler(private val component: PersonalNewRelationComponent, private val kind: Int) : (Int?) -> Unit {
    override fun invoke(count: Int?) {
        val item = component.relationItemsBinding.itemRelationFollow as? PersonRelationItemView ?: return
        item.binding.itemPersonCount.text = (count ?: PersonRelationItemView.DEFAULT_VALUE).toString()
    }
}

/** A new relation with the user re-styles the follow button. */
class RelationInfoHandler(private val component: PersonalNewRelationComponent, private val kind: Int) : (Byte?) -> Unit {
    override fun invoke(relation: Byte?) {
        val viewModel = component.infoViewModel
        val hiShown = (viewModel.sayHiResultData.value as? Result4.Success)?.data?.isShown == true
        component.setRelationBtnStyle(hiShown, viewModel.relationData.value?.following == true)
    }
}

/** Logs the user's outgoing money total, as the store view model reports it. */
class MoneyDataHandler(private val component: PersonalNewRelationComponent, private val kind: Int) : (Long?) -> Unit {
    override fun invoke(money: Long?) {
        LogFacade.verbose("PersonalRelationComponent", "money out uid=${component.userId} value=$money")
    }
}

/** Logs the user's incoming money total, as the store view model reports it. */
class StoreDataHandler(private val component: PersonalNewRelationComponent, private val kind: Int) : (Long?) -> Unit {
    override fun invoke(money: Long?) {
        LogFacade.verbose("PersonalRelationComponent", "money in uid=${component.userId} value=$money")
    }
}

/** After a say-hi the say-hi button follows the entry's state and the follow button is re-styled. */
class SayHiResultHandler(private val component: PersonalNewRelationComponent, private val kind: Int) : (Result4<InfoViewModel.SayHi>?) -> Unit {
    override fun invoke(result: Result4<InfoViewModel.SayHi>?) {
        if (result !is Result4.Success) return
        val shown = result.data.isShown
        component.relationButtonsBinding.personBtnSayHi.visibility = if (shown) View.VISIBLE else View.GONE
        component.setRelationBtnStyle(shown, component.infoViewModel.relationData.value?.following == true)
    }
}

/** Logs the raw hidden-list config of the shown user. */
class HiddenTypeHandler(private val kind: Int) : (Map<String, String>?) -> Unit {
    override fun invoke(config: Map<String, String>?) {
        LogFacade.verbose("PersonalRelationComponent", "hidden list config=$config")
    }
}

/** Logs which of the shown user's lists are hidden. */
class HiddenDataHandler(private val kind: Int) : (PrivacySettings?) -> Unit {
    override fun invoke(settings: PrivacySettings?) {
        LogFacade.verbose("PersonalRelationComponent", "hidden lists=$settings")
    }
}

/** The follow button shows only when the user may be followed. */
class CanFollowHandler(private val component: PersonalNewRelationComponent, private val kind: Int) : (Boolean?) -> Unit {
    override fun invoke(canFollow: Boolean?) {
        component.relationButtonsBinding.personBtnRelation.visibility = if (canFollow == true) View.VISIBLE else View.GONE
    }
}

/** Enables the follow button while relation changes are allowed. */
class RelationEnableHandler(private val component: PersonalNewRelationComponent, private val kind: Int) : (Boolean?) -> Unit {
    override fun invoke(enabled: Boolean?) {
        component.relationButtonsBinding.personBtnRelation.isEnabled = enabled == true
    }
}
