/*
 * Loads one page of chat items from the cached normal list and fills in their messages.
 * loadChatItemByPage slices the page and drops TreeNode items whose chatId is not 3. It then
 * gathers the stored and last-viewed message ids that have no message copy yet, fetches them in a
 * single batch through requestMsgListById and links the results into every item.
 * requestMsgListById turns the callback-based MessageSdk fetch into a suspend call and returns an
 * empty map on error. requestUserInfo is separate and turns a timeout into an empty map.
 */
package sg.dalvadex.live.imchat.manager

import kotlinx.coroutines.TimeoutCancellationException
import sg.ixvalin.sdk.message.datatype.ImChatItem
import sg.ixvalin.sdk.message.datatype.ImMessage
import sg.cymeza.voicechat.CoroutineCallback
import sg.cymeza.voicechat.ImMessageCallback2
import sg.cymeza.voicechat.ImMessageLinker
import sg.cymeza.voicechat.LoadResult
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MessageSdk
import sg.cymeza.voicechat.TreeNode
import sg.cymeza.voicechat.UserInfoHelper2
import sg.dalvadex.live.aidl.UserInfoStruct
import kotlin.coroutines.suspendCoroutine
import kotlin.math.min

object ChatItemPageLoader {

    /**
     * Only a timeout is caught; other exceptions reach the caller. Catching it here keeps the
     * timeout from propagating as a cancellation.
     */
    suspend fun requestUserInfo(uidList: Set<Int>): Map<Int, UserInfoStruct> {
        return try {
            UserInfoHelper2.requestUserInfo(uidList)
        } catch (exception: TimeoutCancellationException) {
            LogFacade.warn("AllChatItemsByPage", "requestUserInfo timeout", exception)
            mutableMapOf()
        }
    }

    suspend fun requestMsgListById(toId: Int, msgIdList: ArrayList<Long>): MutableMap<Any?, Any?>  {
        val resultMap : MutableMap<Any?, Any?> = mutableMapOf()
        // Suspends until ImMessageCallback2 resumes the continuation with a LoadResult. The
        // request itself goes through ImHandlerUtils.runOrPost (in MessageSdk.fetchMessages).
        val s = suspendCoroutine<LoadResult<*>> { continuation ->
            MessageSdk.fetchMessages(toId.toString(), msgIdList, ImMessageCallback2(object : CoroutineCallback<LoadResult<out Map<Long, ImMessage>>> {
                // The callback resumes with the caller's coroutine context.
                override fun getContext() = continuation.context

                // A failed Result makes suspendCoroutine throw at the call site instead of
                // returning a LoadResult.
                @Suppress("UNCHECKED_CAST")
                override fun resumeWith(result: Any?) = continuation.resumeWith(result as Result<LoadResult<*>>)
            }))
        }
        // Success copies all fetched messages, while Error is only logged, so the caller gets an
        // empty map whenever the fetch fails.
        if (s is LoadResult.Success<*>) {
            resultMap.putAll(s.data as MutableMap<Any?, Any?>)
        }
        if (s is LoadResult.Error) {
            LogFacade.info("AllChatItemsByPage", "requestMsgListById exception: ${s.throwable.message}")
        }
        return resultMap
    }

    suspend fun loadChatItemByPage(fromIndex: Int, count: Int): List<ImChatItem?> {
        LogFacade.info("AllChatItemsByPage", "loadChatItem fromIndex:${fromIndex}")
        val allItems = ChatItemCache.cacheState.value.normal
        // The end is clamped to the list size: with 25 items, fromIndex 20 and count 10, the slice
        // is 20 until 25. A fromIndex at or past the end returns an empty list.
        val subItems = if (fromIndex < allItems.size) {
            // TreeNode items are only kept when their chat id is 3
            allItems.subList(fromIndex, min(min(fromIndex + count, allItems.size), allItems.size)).filter {
                if(it is TreeNode) {
                    it.chatId == 3L
                }else{
                    true
                }
            }
        } else {
            LogFacade.info("AllChatItemsByPage", "getChatItemByPage allItems size:${allItems.size}")
            return mutableListOf()
        }

        val msgIdList = arrayListOf<Long>()
        // Items that are null or have chatType 5 add no ids. An id of 0 is skipped, and
        // lastViewMsgId is added only when it differs from storedMsgId, so one item never asks for
        // the same id twice.
        subItems.forEach { item ->
            if (item != null && item.chatType != 5.toByte()) {
                val msgId = item.storedMsgId
                if (msgId != 0L && item.copySourceMessage() == null) {
                    msgIdList.add(msgId)
                }
                val lastViewMsgId = item.lastViewMsgId
                if (lastViewMsgId != 0L && msgId != lastViewMsgId && item.copyLastMessage() == null) {
                    msgIdList.add(lastViewMsgId)
                }
            }
        }

        // No fetch is made when every item already has its messages.
        if (msgIdList.isNotEmpty()) {
            val msgItemsMap =
                requestMsgListById(fromIndex, msgIdList)
            if (msgItemsMap.isNotEmpty()) {
                // Every non-null item is given the whole map; an empty result leaves the items
                // untouched.
                subItems.forEach { item ->
                    @Suppress("UNCHECKED_CAST")
                    if (item != null) ImMessageLinker.applyMessageLinks(msgItemsMap as Map<Long, ImMessage>, item)
                }
            }
        }
        LogFacade.info("AllChatItemsByPage", "loadChatItem subItems size:${subItems.size} requestMsgListById size:${msgIdList.size}")
        // The result can be shorter than count because of the clamp and the TreeNode filter.
        return subItems
    }

}
