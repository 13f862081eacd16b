/*
 * Builds and sends analytics events for the search page under one fixed event id. The public
 * report method copies only the values it is given into report keys inside a reportBy block.
 * reportClick and reportResult first work out the page state and a packed result string from
 * search items, then hand everything to report. The private searchResult overloads pack each user
 * as a "1|" entry and each room as "2|owner|liveType," so several results can be chained into one
 * string. getReportLiveType turns a room's type pair into the small live-type code used inside
 * room entries and for the live_type key.
 */
package sg.dalvadex.live.search.report

import sg.cymeza.voicechat.ListUtils
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.SearchItemData
import sg.cymeza.voicechat.SearchRoomItemData
import sg.cymeza.voicechat.SearchUserCollectItemData
import sg.cymeza.voicechat.SearchUserItemData
import sg.cymeza.voicechat.StringJoiner
import sg.cymeza.voicechat.isNotEmptyString
import sg.cymeza.voicechat.reportBy
import sg.dalvadex.live.aidl.RoomStruct
import sg.dalvadex.live.base.report.BaseGeneralReporter

/**
 * All events from this object go out under the event id passed to the base reporter; callers tell
 * them apart only by the action value.
 */
object SearchPageReporter: BaseGeneralReporter("010301001") {

    const val ACTION_0 = "0"
    const val ACTION_1 = "1"
    const val ACTION_2 = "2"
    const val ACTION_3 = "3"
    const val ACTION_4 = "4"
    const val ACTION_5 = "5"
    const val ACTION_6 = "6"
    const val ACTION_7 = "7"
    const val ACTION_8 = "8"
    const val ACTION_9 = "9"
    const val ACTION_10 = "10" // 结果展现
    const val ACTION_11 = "11" // 结果点击
    const val ACTION_12 = "12"

    const val ENTER_FROM_1 = "1"

    const val SOURCE_ALL = "1" // 全部
    const val SOURCE_USER = "2" //用户
    const val SOURCE_ROOM = "3" //房间

    const val RESULT_PAGE_SUCCESS = "1" // 结果页成功态
    const val RESULT_PAGE_EMPTY ="2" //结果页空态
    const val RESULT_PAGE_FAILED ="3" //结果页错误态

    const val SEARCH_RESULT_USER= "1" //用户
    const val SEARCH_RESULT_ROOM= "2" //房间

    /**
     * Each key names one field of the event; a field is written only when report sets a value on
     * it.
     */
    val enterFrom: ReportKey = ReportKey("enter_from")
    val otherUid: ReportKey = ReportKey("other_uid")
    val ownerUid: ReportKey = ReportKey("owner_uid")
    val liveType: ReportKey = ReportKey("live_type")
    val dispatchId: ReportKey = ReportKey("dispatch_id")
    val keyWord: ReportKey = ReportKey("key_word")
    val searchSource: ReportKey = ReportKey("search_source")
    val searchResult: ReportKey = ReportKey("search_result")
    val resultPage: ReportKey = ReportKey("result_page")
    val searchId: ReportKey = ReportKey("search_id")
    val isHistorical: ReportKey = ReportKey("is_historical")
    val isFollow: ReportKey = ReportKey("is_follow")


    /**
     * Builds a user entry from the "1|" tag, the uid and a "," separator, so entries can be
     * appended one after another.
     */
    private fun searchResult(v: SearchUserItemData): String {
        return StringJoiner.joinWithInt("1|", v.uid, ",")
    }

    /**
     * Room entry: tag, owner uid, live type, then a comma. For an owner uid of 42 in a room with
     * roomType 20 and multiRoomType 3 this gives "2|42|2,".
     */
    private fun searchResult(y: SearchRoomItemData): String {
        val z1 = y.room
        return "2|" + z1.ownerUid + "|" + getReportLiveType(z1) + ","
    }

    /**
     * Returns null for a null or empty list. Otherwise it returns the concatenated entries, which
     * keep the trailing comma of the last one. Items of other types add nothing, so a list holding
     * only those gives "".
     */
    private fun getSearchResult(list: List<SearchItemData>?): String? {
        if (list != null && list.isNotEmpty()) {
            val builder = StringBuilder()
            for (item in list) {
                when (item) {
                    is SearchUserItemData -> {
                        builder.append(searchResult(item))
                    }

                    is SearchRoomItemData -> {
                        builder.append(searchResult(item))
                    }

                    is SearchUserCollectItemData -> {
                        // A collect item is expanded, so each of its users gets its own entry in
                        // the same string.
                        for (v in item.users) {
                            builder.append(searchResult(v))
                        }
                    }

                    else -> {}
                }
            }
            return builder.toString()
        }
        return null
    }

    /**
     * Only fromType 1 has a code; any other value becomes null, and that null is still passed to
     * enter_from.
     */
    private fun toReportEnterFrom(fromType: Int): String? {
        if (fromType == 1) {
            return ENTER_FROM_1
        }
        return null
    }

    /**
     * roomType 20 with multiRoomType 0 gives "1", and with 3 gives "2". Any other pair, such as 20
     * and 1 or a different roomType, gives "0". Only a null room gives null.
     */
    fun getReportLiveType(s: RoomStruct?): String? {
        if (s !== null) {
            val roomType = s.roomType
            if (roomType == 20 && s.multiRoomType == 0) {
                return "1"
            } else if (roomType == 20 && s.multiRoomType == 3) {
                return "2"
            }
            return "0"
        }
        return null
    }

    fun report(
        action: String,
        fromType: Int,
        otherUidLong: List<String>? = null,
        ownerUidLong: List<String>? = null,
        keywordValue: String? = null,
        sourceValue: String? = null,
        resultValue: String? = null,
        resultPageValue: String? = null,
        searchIdValue: Long? = null,
        historicalValue: Boolean? = null,
        followValue: Boolean? = null,
        liveTypeValue: String? = null,
        dispatchIdValue: String? = null
    ) {
        // action and enter_from are set on every event; every other key is set only when its
        // argument is non-null, or non-empty for strings and lists.
        reportBy(true) {
            this.action.setValue(action)
            enterFrom.setValue(toReportEnterFrom(fromType))
            if (otherUidLong != null && otherUidLong.isNotEmpty()) {
                ownerUid.setValue(ListUtils.join(otherUidLong, ","))
            }
            if (ownerUidLong != null && ownerUidLong.isNotEmpty()) {
                otherUid.setValue(ListUtils.join(ownerUidLong, ","))
            }
            if (isNotEmptyString(keywordValue)) {
                keyWord.setValue(keywordValue)
            }
            if (isNotEmptyString(sourceValue)) {
                searchSource.setValue(sourceValue)
            }
            if (isNotEmptyString(resultValue)) {
                searchResult.setValue(resultValue)
            }
            if (isNotEmptyString(resultPageValue)) {
                resultPage.setValue(resultPageValue)
            }
            // The Long id is sent in its decimal string form.
            if (searchIdValue != null) {
                searchId.setValue(searchIdValue.toString())
            }
            if (historicalValue != null) {
                isHistorical.setValue(ResourceUtils.booleanToString(historicalValue))
            }
            if (followValue != null) {
                isFollow.setValue(ResourceUtils.booleanToString(followValue))
            }
            if (isNotEmptyString(liveTypeValue)) {
                liveType.setValue(liveTypeValue)
            }
            if (isNotEmptyString(dispatchIdValue)) {
                dispatchId.setValue(dispatchIdValue)
            }
        }
    }

    fun reportClick(
        source: String,
        fromType: Int,
        keyword: String?,
        searchIdValue: Long?,
        historicalValue: Boolean?,
        followValue: Boolean? = null,
        item: SearchItemData?
    ) {
        // Only a single user or room item yields a result string; a collect item or null leaves
        // the result out of the event.
        val result = when (item) {
            is SearchUserItemData -> {
                searchResult(item)
            }

            is SearchRoomItemData -> {
                searchResult(item)
            }

            else -> {
                null
            }
        }
        // A click can only happen on a shown result, so the page state is always sent as success.
        // Live type and dispatch id are left out.
        report(ACTION_11,fromType,null,null,keyword,source,result, RESULT_PAGE_SUCCESS,searchIdValue,historicalValue,followValue)
    }

    fun reportResult(source: String, fromType: Int, keyword: String?, searchIdValue: Long?, historicalValue: Boolean?, items: List<SearchItemData>?) {
        // null items means the search failed, an empty list means nothing was found, and anything
        // else counts as success. For example, a list of three rooms gives success.
        val pageResultValue = when(items){
            null -> RESULT_PAGE_FAILED
            else -> if(items.isEmpty()) RESULT_PAGE_EMPTY else RESULT_PAGE_SUCCESS
        }
        // The follow state is not sent for result events, so is_follow stays unset here.
        report(ACTION_10, fromType, null, null, keyword, source, getSearchResult(items), pageResultValue ,searchIdValue, historicalValue)
    }
}
