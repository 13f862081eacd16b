package sg.cymeza.voicechat

/**
 * A component's deferred step, by kind. Kind 4: the user card redraws its follow button from the
 * follow cache. Kind 1 (the anchor IM component's delayed start, the common component after a
 * country code pull) has no known body and does nothing.
 */
class ComponentTask(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            4 -> {
                val component = target as UserCardAvatarComponent
                if (component.isActivityDestroyed()) return
                val relation = FollowCache.instance().getRelation(component.userId)
                if (relation != FollowCache.RELATION_NONE) {
                    component.updateFollowView(relation, (-1).toByte())
                }
            }
        }
    }
}
