package sg.cymeza.voicechat

import kotlinx.coroutines.suspendCancellableCoroutine

class FetchRelationJob(
    private val uid: Int,
    private val relationStore: UserInfoViewModel
) {

    suspend fun run() {
        val uidList = listOf(uid)

        // Suspends until the relation callback resumes; a null map or a map without this uid
        // counts as failure below.
        val bean = suspendCancellableCoroutine<Map<Int, Byte>?> { cont ->
            UserRelationManager.fetchUserRelations(uidList, RelationResultCallback(cont))
        }

        val value = bean?.get(uid)
        if (value != null) {
            logWithTag("fetchRelation uid = ", uid, ", bean = ", value, UserInfoViewModel.TAG)
            emitValue(relationStore.relationState, value)
        } else {
            error(UserInfoViewModel.TAG, "fetchRelation fail")
        }
    }
}
