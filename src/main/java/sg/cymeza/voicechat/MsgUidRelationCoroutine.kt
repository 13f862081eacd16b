/*
 * Asks the relation manager for the relations of a batch of chat uids, logs how long the call
 * took, then suspends 5 ms and returns true.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.delay

suspend fun msgUidRelation(uidCount: Int, chatUids: List<Int>): Boolean {
    YYLog.info("MsgSendUtilsKt", "#makeTypeAndAdditionParam batch Relation uidCount=${uidCount}")
    val start = System.currentTimeMillis()
    UserRelationManager.instance.fetchUserRelations(chatUids, null)
    YYLog.info("MsgSendUtilsKt", "#makeTypeAndAdditionParam batch Relation uidCount=${uidCount} cost=${System.currentTimeMillis() - start}")

    delay(5L)
    return true
}
