/*
 * In mode 0 this builds a new PersonRelation that copies every field of the input except relation,
 * which is read again from FollowCache by uid.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.room.LiveLibSettings

/**
 * Mode 0 refreshes a PersonRelation; any other mode reads the audio mixer flag. A wrong argument
 * type throws ClassCastException.
 */
class PersonalRelationUpdater(private val mode: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any {
        if (mode != 0) {
            val settings = p1 as LiveLibSettings
            return settings.audioMixerEnabled()
        }
        val item = p1 as PersonRelation
        val uid = item.uid
        val followCache = FollowCache.getInstance()
        // newRelation is only logged, and the relation passed to the constructor comes from a
        // second getRelation call.
        val newRelation = followCache.getRelation(uid)
        LogFacade.info(
            "BasePersonalRelationViewModel",
            "update runnable uid " + item.uid + " relation " + item.relation + " newRelation " + newRelation
        )
        val personalRelation =
            PersonRelation(item.uid, item.avatar, item.frame, item.nickName, FollowCache.getInstance().getRelation(item.uid), item.onLine, item.micIndex, item.hasInvited)
        return personalRelation
    }
}
