/*
 * Sends an entity to the listener according to its type: a BlastEntity goes to onInvite with its
 * gift count, a ComboEntity goes to onRoomInfo, and any other entity is ignored.
 */
package sg.cymeza.voicechat

object EntityBinder {
    val cache = HashMap<String, Int>()
    fun bindEntity(xx: ChatRoomListener, entity: BaseEntity) {
        if (entity is BlastEntity) {
            xx.onInvite(entity, entity.giftCount)
        } else if (entity is ComboEntity) {
            xx.onRoomInfo(entity)
        }
    }
}
