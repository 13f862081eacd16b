/*
 * Holds the home tab's recommended-user list and the paging and fortune state behind it. applyPage
 * turns a server page into an optional header plus user rows. It screens uids through
 * filterValidUids and builds each row with buildUserItem, then either emits the page or parks it
 * in pendingState. setFortune sends a fortune change request, clears the seen and shown uid
 * records and RecUserCache, and applies the reply as a fresh first page. removeFilteredData and
 * removeUserByUid later drop rows from the emitted list.
 */
package sg.dalvadex.live.home.tab.home

import sg.cymeza.voicechat.BaseViewModel
import sg.cymeza.voicechat.BlackListManager
import sg.cymeza.voicechat.CoffeeMatchCache
import sg.cymeza.voicechat.CoroutineBuilders
import sg.cymeza.voicechat.HomeTabUser
import sg.cymeza.voicechat.ListData
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.NetworkTimeouts
import sg.cymeza.voicechat.NewUserTaskModel
import sg.cymeza.voicechat.ProtoRequest3
import sg.cymeza.voicechat.RecUserCache
import sg.cymeza.voicechat.RequestOptions
import sg.cymeza.voicechat.Result4
import sg.cymeza.voicechat.RoomUserCache
import sg.cymeza.voicechat.SayHiCacheHelper
import sg.cymeza.voicechat.StateLiveData
import sg.cymeza.voicechat.StatusCodes
import sg.cymeza.voicechat.UserReportManager
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.emitValue
import kotlinx.coroutines.launch
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.home.tab.State
import sg.dalvadex.live.home.tab.home.proto.MapStrStr
import sg.dalvadex.live.home.tab.home.proto.PCS_SetFortuneReq
import sg.dalvadex.live.home.tab.home.proto.PCS_SetFortuneRes
import sg.dalvadex.live.home.tab.home.proto.ResItem

class HomeListViewModel : BaseViewModel() {

    /**
     * Starts as a header-only list from init; every list update is emitted through this holder,
     * and removeFilteredData reads its current value.
     */
    val stateLiveData = StateLiveData<ListData<HomeListItem>>()
    /**
     * Set to the page's fortuneId in applyPage.
     */
    var pageIndex: Int = 0
    /**
     * Taken from the last applied page; setFortune returns 0 while it is false, and setFortune's
     * own applyPage call sets it back to false.
     */
    var canChangeFortune: Boolean = false
    var requestTag: String = ""
    /**
     * dispatchId of the last applied page, stamped on each user row built afterwards.
     */
    var sourceTag: String? = null
    /**
     * Uids from first pages (applied with refresh false), skipped by filterValidUids; cleared only
     * by a successful setFortune.
     */
    val seenIds = LinkedHashSet<Int>()
    /**
     * Every matchUid of every applied page, shown or not, so later pages cannot repeat it; cleared
     * together with seenIds.
     */
    val removedIds = ArrayList<Int>()
    /**
     * Last page applied with fromCache false, held back instead of emitted; applying a fromCache
     * page clears it.
     */
    var pendingState: ListData<HomeListItem>? = null
    var flag = false

    /** Set while a page request runs; refreshList ignores calls until it is cleared. */
    var isLoading = false

    /** Set when the last applied page had an empty cursor, so no further page follows. */
    var noMoreData = false

    init {
        stateLiveData.emitValue(
            ListData(
                lists = listOf(HomeListItem.HomeHeaderElement),
                state = State.UPDAZE,
                isLastPage = false
            )
        )
    }

    /**
     * Guards setFortune against overlapping calls; reset on both the success return and the
     * failure return.
     */
    private var fortuneInProgress = false

    /**check remove data with filter user*/
    fun removeFilteredData(list: List<HomeListItem>?, filterUidSet: Set<Long>) {
        LogFacade.info("HomeListViewModel", "checkRemoveData filterUid: $filterUidSet")
        if (list.isNullOrEmpty()) {
            LogFacade.warn("HomeListViewModel", "checkRemoveData ignore, empty")
            return
        }
        // Nothing shown yet means nothing to remove.
        val current = stateLiveData.value ?: return

        var updated = false

        val newList: MutableList<HomeListItem> = list
            .mapNotNull {
                if (it !is HomeListItem.UserElement) {
                    return@mapNotNull null
                }
                if (!filterUidSet.contains(it.user.uid.toLong())) {
                    HomeListItem.UserElement(it.user)
                } else {
                    updated = true
                    null
                }
            }.toMutableList()

        newList.add(0, HomeListItem.HomeHeaderElement)
        if (updated){
            stateLiveData.emitValue(
                current.copy(
                    lists = newList,
                    state = State.UPDAZE
                )
            )
        }

    }

    /**
     * Keeps source order and drops uids that were already seen or listed, are blacklisted, are
     * reported under type 1 or 4, or appear in RoomUserCache. Duplicates within sourceUids are not
     * merged. Example: [3, 4, 5] with seenIds {4} and 5 in a room gives [3].
     */
    fun filterValidUids(sourceUids: List<Int>): ArrayList<Int> {
        val list = ArrayList<Int>()
        sourceUids.forEach {
            if (seenIds.contains(it) || removedIds.contains(it)) {
                return@forEach
            }
            if (BlackListManager.isBlack(it)) {
                return@forEach
            }
            val l = it.toLong()
            if (!UserReportManager.isReported2(1, l)
                && !UserReportManager.isReported2(4, l)) {
                val roomUids = HashSet<Long>()
                RoomUserCache.userUids?.let { uids -> roomUids.addAll(uids) }
                if (roomUids.contains(l)) {
                    return@forEach
                }
                list.add(it)
            }
        }
        return list
    }

    /**
     * Fills a row from the uid's attribute string via AttrParser, turning a missing name or frame
     * into an empty string. It stamps on the page's scene, the matching resource item and
     * sourceTag. The new-user task label shows when the uid is in first.
     */
    fun buildUserItem(
        it: Int,
        uidInfoMap: Map<Int, MapStrStr?>,
        s: String?,
        resItem: ResItem?,
        first: List<Int>
    ): HomeTabUser {
        uidInfoMap[it]?.getValue()?.let { str ->
            val user = UserInfoStruct.AttrParser.buildFromAttr(it, str)
            return HomeTabUser(
                uid = it,
                avatar = user.getDisplayHeadUrl(),
                frame = user.avatarDeck ?: "",
                name = user.name ?: "",
                age = user.getAge(),
                gender = user.gender,
                fortuneId = user.fortuneId,
                dispatchId = sourceTag,
                hasSayHi = SayHiCacheHelper.containsUid(it),
                scene = s,
                resourceType = resItem?.type,
                isShowNewUserTaskLabels = first.contains(it)
            )
        }
        // No attribute data for this uid: a placeholder row with empty fields, gender "2", and no
        // dispatch id or scene.
        return HomeTabUser(
            uid = it,
            avatar = "",
            frame = "",
            name = "",
            age = 0,
            gender = "2",
            fortuneId = 0,
            dispatchId = null,
            hasSayHi = false,
            scene = null,
            resourceType = null,
            isShowNewUserTaskLabels = false
        )
    }


    /**
     * Returns the new fortuneId on success. It returns 0 when changing is not allowed, when a call
     * is already running, when the request fails, or when the reply code is not a success.
     */
    suspend fun setFortune(): Int {
        if (!canChangeFortune) {
            LogFacade.warn("HomeListViewModel", "can not change fortune")
            return 0
        }
        if (fortuneInProgress) return 0

        fortuneInProgress = true

        // Sends the request filled by SetFortuneRequest with two retries, cache use and the
        // standard timeout.
        val outcome = ProtoRequest3.Builder(PCS_SetFortuneReq::class, PCS_SetFortuneRes::class)
            .request(SetFortuneRequest)
            .apply {
                option = RequestOptions.Builder()
                    .setRetryTimes(2)
                    .setEnableRetry(true)
                    .setUseCache(true)
                    .setTimeout(NetworkTimeouts.getTimeout(false))
                    .build()
            }
            .build6()
            .sendForOutcome()

        if (outcome is Result4.Success) {
            val res = outcome.data
            YYLog.info("HomeListViewModel", "setFortune success res: $res")
            if (StatusCodes.isSuccess(res.resCode)) {
                // Forgets earlier seen and shown uids so the new fortune's matches are not
                // filtered out as repeats.
                seenIds.clear()
                removedIds.clear()
                RecUserCache.recCache.clear()
                LogFacade.info("RecUserRecorder", "clear")
                val first = ArrayList<Int>()
                // Fetches task-label uids for the matches unless the label is already loaded and
                // not yet shown; await suspends until that fetch ends.
                if ((!NewUserTaskModel.taskLabelShown && NewUserTaskModel.taskLabelLoaded).not()) {
                    val deferred = CoroutineBuilders.async(getScope()) {
                        NewUserTaskModel.fetchRegInfoList(res.matchUids)
                    }
                    first.addAll(deferred.await())
                }

                // refresh false builds a header-first page, and fromCache false stores it in
                // pendingState rather than emitting it. changeFortune false blocks a further
                // setFortune until a later page allows it.
                applyPage(
                    fortuneId = res.fortuneId,
                    changeFortune = false,
                    cursor = res.cursor ?: "",
                    firstPageUids = res.firstPageUids,
                    matchUids = res.matchUids,
                    userInfo = res.userInfo,
                    refresh = false,
                    fromCache = false,
                    dispatchId = res.dispatchId,
                    scene = res.scene,
                    itemList = res.itemList,
                    taskLabelUids = first
                )
                fortuneInProgress = false
                // A missing or non-numeric daily_coffee_uid becomes 0 before it is handed to
                // CoffeeMatchCache.
                val coffeeUid = res.ext["daily_coffee_uid"]?.toIntOrNull() ?: 0
                CoffeeMatchCache.fetchAndSaveUser(coffeeUid, res.fortuneId, true)
                return res.fortuneId
            }
        }

        if (outcome is Result4.Error) {
            YYLog.error("HomeListViewModel", "setFortune exception: ${outcome.throwable.message}")
        }
        fortuneInProgress = false
        return 0
    }

    /**
     * Requests a page: with loadMore the request continues from requestTag, otherwise it starts
     * over. A call while a request runs is ignored.
     */
    fun refreshList(loadMore: Boolean) {
        if (isLoading) {
            LogFacade.info("HomeListViewModel", "refreshList ignored, loading")
            return
        }
        isLoading = true
        getScope().launch { pullHomeData(loadMore) }
    }

    fun removeUserByUid(uid: Int) = removeUserByUid(uid.toLong())

    /** Drops the user's row from the shown list, if present. */
    fun removeUserByUid(uid: Long) {
        removeFilteredData(stateLiveData.value?.lists, setOf(uid))
    }

    /**
     * A page with refresh set (load-more) adds user rows only; otherwise the header comes first
     * and firstPageUids are recorded as seen. With fromCache false the page is kept in
     * pendingState instead of being emitted.
     */
    fun applyPage(
        fortuneId: Int,
        changeFortune: Boolean,
        cursor: String,
        firstPageUids: List<Int>,
        matchUids: List<Int>,
        userInfo: Map<Int, MapStrStr?>,
        refresh: Boolean,
        fromCache: Boolean,
        dispatchId: String?,
        scene: String?,
        itemList: List<ResItem>,
        taskLabelUids: List<Int>
    ) {
        this.pageIndex = fortuneId
        this.canChangeFortune = changeFortune
        this.requestTag = cursor
        this.sourceTag = dispatchId
        this.noMoreData = cursor.isEmpty()
        val list = ArrayList<HomeListItem>()
        if (!refresh) {
            list.add(HomeListItem.HomeHeaderElement)
        }
        // Rows come only from the filtered matchUids. Each row is paired with the itemList entry
        // whose resourceId equals the uid, or with null if there is none.
        list.addAll(filterValidUids(matchUids).map { resId ->
            buildUserItem(resId, userInfo, scene, itemList.find {
                it.resourceId.toInt() == resId
            }, taskLabelUids)
        }.map {
            HomeListItem.UserElement(it)
        })
        if (!refresh) {
            // Only first pages add to seenIds, but every page adds all its matchUids to
            // removedIds, including filtered ones. Example: matchUids [5, 6, 7] with 6 seen yields
            // rows 5 and 7, and all three are skipped by later pages.
            seenIds.addAll(firstPageUids)
        }
        removedIds.addAll(matchUids)
        // Load-more pages carry State.LOAD and first pages carry State.REFRESH.
        val state = if (refresh) State.LOAD else State.REFRESH
        // An empty cursor marks the last page.
        val data = ListData<HomeListItem>(lists = list, state = state, isLastPage = cursor.isEmpty())
        if (fromCache) {
            pendingState = null
            stateLiveData.emitValue(data)
        } else {
            pendingState = data
        }
    }
}
