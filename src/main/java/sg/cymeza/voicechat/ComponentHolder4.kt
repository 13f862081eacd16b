/*
 * Base holder that builds a RelationListHolder from the activity wrapper; unless overridden, its
 * selected items form the left list and its friend items the right.
 */
package sg.cymeza.voicechat

abstract class ComponentHolder4(activityWrapper: ActivityWrapper) {

    var wrapper: RelationListHolder = RelationListHolder(activityWrapper)

    open val leftItems: List<FunctionBtnViewModel>
        get() = wrapper.selectedItems

    open val rightItems: List<FunctionBtnViewModel>
        get() = wrapper.friendItems
}
