/*
 * Turns a callback-based relation fetch into a suspending call and publishes this uid's relation
 * byte to the view model.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun fetchUserRelation(uid: Int, viewModel: InfoViewModel) {
    val map = suspendCancellableCoroutine<Map<Int, Byte>?> { cont ->
        val callback = RelationCallback(cont)
        UserRelationManager.instance.fetchUserRelations(CodeConverter.toSingletonList(uid), callback)
    }
    // A null map and a map with no entry for this uid both go to the error branch.
    var relationByte: Byte? = map?.get(uid)
    if (relationByte != null) {
        LogHelper.logWithTag("fetchRelation uid ", uid, " bean ", relationByte, "UserRelationViewModel")
        BaseViewModel.emitValue(viewModel.relationInfoData, relationByte)
    } else {
        YYLog.error("UserRelationViewModel", "fetchRelation fail ")
    }
}
