package sg.cymeza.voicechat

/**
 * Each getter returns a new empty list unless a subclass overrides it.
 */
open class RelationListHolder(@JvmField val activityWrapper: ActivityWrapper) {

    open fun getSelectedItems(): ArrayList<RelationItem> {
        return ArrayList()
    }

    open fun getHistoryItems(): List<RelationItem> {
        return ArrayList()
    }

    open fun getFriendItems(): ArrayList<RelationItem> {
        return ArrayList()
    }

    open fun getOnlineItems(): List<RelationItem> {
        return ArrayList()
    }
}
