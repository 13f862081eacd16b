/*
 * Wraps an activity and exposes four overridable view-model lists; each getter builds a new empty
 * list on every read unless overridden.
 */
package sg.cymeza.voicechat

open class RelationListHolder(@JvmField val activityWrapper: ActivityWrapper) {

    open val selectedItems: ArrayList<FunctionBtnViewModel>
        get() = ArrayList()

    open val historyItems: List<FunctionBtnViewModel>
        get() = ArrayList()

    open val friendItems: ArrayList<FunctionBtnViewModel>
        get() = ArrayList()

    open val onlineItems: List<FunctionBtnViewModel>
        get() = ArrayList()
}
