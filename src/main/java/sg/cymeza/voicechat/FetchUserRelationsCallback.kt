/*
 * Completion handler for a follow-relation request that resumes a waiting coroutine. On resCode 0
 * it turns the response's relation map into a Triple of parallel uid and relation arrays plus a
 * copy map. On any other code it resumes with null. The continuation is resumed only while active,
 * and `$seq` is read just for the failure log.
 */
package sg.cymeza.voicechat

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import sg.dalvadex.live.relation.proto.PCS_GetFollowRelationRes

class FetchUserRelationsCallback(
  @JvmField val `$cont`: CancellableContinuation<Triple<IntArray, ByteArray, Map<Int, Byte>>?>,
  @JvmField val `$seq`: Ref.IntRef,
) : Function1<PCS_GetFollowRelationRes, Unit> {
  override fun invoke(res: PCS_GetFollowRelationRes) {
    ThreadLogger.logThread("fetchUserRelations")
    val uid = res.uid
    val resCode = res.resCode
    val followInfo = res.followRelationMap
    YYLog.info("PullUserRelationsController", "fetchUserRelationsPage success uid $uid resCode $resCode  info $followInfo")
    val resultCode: Int = res.resCode
    if (resultCode == 0) {
      val size: Int = res.followRelationMap.size
      val uids = IntArray(size)
      val relations = ByteArray(size)
      val mapping = HashMap<Int, Byte>()
      // i walks both arrays in the map's iteration order, so a map {7=1, 9=2} yields uids [7, 9]
      // and relations [1, 2] at matching indices.
      var i = 0
      val iterator: Iterator<MutableMap.MutableEntry<Int, Byte>> =
        res.followRelationMap.entries.iterator()
      while (iterator.hasNext()) {
        val entry = iterator.next()
        uids[i] = entry.key
        relations[i] = entry.value
        val key = entry.key
        mapping[key] = entry.value
        i++
      }
      val result = Triple(uids, relations, mapping)
      // resume
      val cont = `$cont`
      // Resumes only while the continuation is active; otherwise the result is dropped.
      if (cont.isActive) {
        val success = Result.success(result)
        cont.resumeWith(success)
      }

    } else {
      val seq = `$seq`.element
      YYLog.warn(
        "PullUserRelationsController",
        "fetchUserRelationsPage fail resCode $resultCode seq $seq}",
      )
      val cont = `$cont`
      if (cont.isActive) {
        // Failure is reported as a successful null result, not as an exception.
        val empty: Result<Triple<IntArray, ByteArray, Map<Int, Byte>>?> =
          Result.success<Triple<IntArray, ByteArray, Map<Int, Byte>>?>(null)
        cont.resumeWith(empty)
      }
    }
  }
}
