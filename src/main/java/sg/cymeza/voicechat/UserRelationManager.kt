package sg.cymeza.voicechat

import kotlin.jvm.internal.Ref
import sg.dalvadex.live.relation.proto.PCS_GetFollowRelationReq
import sg.dalvadex.live.relation.proto.PCS_GetFollowRelationRes
import sg.evreria.proto.lite.ProtoException

/**
 * Fetches the follow relation between the current user and other users. The callback gets the uids
 * and relations as parallel arrays plus a uid-to-relation map, or a status code on failure.
 */
class UserRelationManager {
    fun fetchUserRelations(uids: List<Int>, callback: DataCallback?) {
        val seqRef = Ref.IntRef()
        val builder = ProtoRequest.Builder(PCS_GetFollowRelationReq::class, PCS_GetFollowRelationRes::class)
            .request { FollowRelationRequestBuilder(uids, seqRef).invoke(this) }
        builder.successCallback = { res ->
            if (res.resCode == 0) {
                val entries = res.followRelationMap.entries.toList()
                val relationMap = HashMap<Int, Byte>()
                for (entry in entries) {
                    relationMap[entry.key] = entry.value
                }
                callback?.onPayload(
                    IntArray(entries.size) { entries[it].key },
                    ByteArray(entries.size) { entries[it].value },
                    relationMap
                )
            } else {
                YYLog.warn("UserRelationManager", "fetchUserRelations fail resCode ${res.resCode} seq ${seqRef.element}")
                callback?.onStatus(res.resCode)
            }
        }
        builder.errorCallback = { e ->
            YYLog.warn("UserRelationManager", "fetchUserRelations error $e seq ${seqRef.element}")
            callback?.onStatus((e as? ProtoException)?.code ?: -1)
        }
        builder.build().doCall()
    }

    fun fetchRelations(uids: List<Int>, callback: DataCallback?) = fetchUserRelations(uids, callback)

    companion object {
        @JvmField
        val instance = UserRelationManager()
    }
}
