/*
 * Keeps process-wide concurrent collections of matched and already checked uids, and starts
 * match-relation queries only for uids not yet checked. pullCheckMatchRelation filters the
 * incoming list and launches a coroutine on the secondary scope. checkRelationsInChunks splits a
 * uid list into batches of MAX_CHECK that are queried concurrently and awaited together.
 */
package sg.dalvadex.live.imchat.manager

import java.util.concurrent.ConcurrentHashMap
import sg.cymeza.voicechat.CoroutineAwaiter
import sg.cymeza.voicechat.CoroutineBuilders
import sg.cymeza.voicechat.LaunchScope
import sg.cymeza.voicechat.CoroutineScopes
import sg.cymeza.voicechat.DebugNotifier
import sg.cymeza.voicechat.EmptyFactory
import sg.cymeza.voicechat.ListUtils
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MatchRelationCoroutine
import sg.cymeza.voicechat.QueryMatchResultLambda

object MatchRelationLet {

    private const val TAG = "MatchRelationLet"

    // uids found in a real or an LBS match; PullMatchCheckListener fills them under lock.
    @JvmField val realMatchUids = ConcurrentHashMap<Int, Long>()
    @JvmField val lbsMatchUids = ConcurrentHashMap<Int, Long>()
    /**
     * Holds uids already queried; pullCheckMatchRelation skips any uid found here.
     */
    @JvmField val checkedUids = EmptyFactory.newConcurrentSet<Int>()

    @JvmField val lock = Object()

    private const val MAX_CHECK = 200

    @JvmStatic
    fun pullCheckMatchRelation(showUidList: ArrayList<*>, callback: () -> Unit) {
        LogFacade.debug(TAG, "doPullCheckMatchRelation() uisList:${showUidList.size}")

        val hasCheckUis = checkedUids
        LogFacade.debug(TAG, "doPullCheckMatchRelation() hasCheckUis:${hasCheckUis.size}")

        // Each element must be a Number and is compared as an Int.
        val needCheckList = showUidList.filterNot {
            hasCheckUis.contains((it as Number).toInt())
        }

        // When every uid has already been checked, it returns without calling callback.
        if (needCheckList.isEmpty()) {
            LogFacade.info(TAG, "doPullCheckMatchRelation() need check uids empty")
            return
        }

        // 拉取匹配状态 and 检查匹配状态
        CoroutineBuilders.launchWithDefaults(CoroutineScopes.secondaryScope, null, null,
            { MatchRelationCoroutine(this, needCheckList.map { (it as Number).toInt() }, callback) }, 3)
    }

    // 分批并发查询匹配关系
    suspend fun checkRelationsInChunks(scope: LaunchScope,
        list: List<Int>,
        onResult: (List<Any>) -> Unit) {
        // Ceiling division: 450 uids give (450 + 199) / 200 = 3 chunks of 200, 200 and 50; an
        // empty list gives 0 chunks and an empty result.
        val chunks = (list.size + MAX_CHECK - 1) / MAX_CHECK
        val deferred = ArrayList<Any>()
        for (index in 0 until chunks) {
            val start = index * MAX_CHECK
            val end = minOf(start + MAX_CHECK, list.size)
            try {
                val item = ListUtils.toArrayList(list.subList(start, end))
                deferred.add(CoroutineBuilders.asyncWithDefaults(scope, null,
                    { QueryMatchResultLambda(item).invoke() }, 3))
            } catch (e: Throwable) {
                if (DebugNotifier.enabled) {
                    throw e
                }
                LogFacade.error("ExceptionHandlerEx", "catch exception", e)
            }
        }
        // Waits for all chunk queries and then makes a single onResult call.
        onResult.invoke(CoroutineAwaiter.awaitAll(deferred))
    }

    enum class MatchType {
        NONE,
        REAL_MATCH,
        LBS_MATCH
    }

}
