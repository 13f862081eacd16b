/*
 * Requests one page of home recommendations, builds the request from view model state and the
 * recommendation caches, and hands the outcome to applyPage. With refresh true, the request
 * carries the stored cursor, the seen and removed uids and both cached action maps. With refresh
 * false, it sends an empty cursor and no uids, and on success it clears those local records. A
 * failure and a non-success code both call applyPage with empty lists and the current page values.
 */
package sg.dalvadex.live.home.tab.home

import com.yy.sdk.protocol.videocommunity.RecContext
import kotlinx.coroutines.async
import sg.cymeza.voicechat.AppContext2
import sg.cymeza.voicechat.AppLogger
import sg.cymeza.voicechat.LaunchTimingLog
import sg.cymeza.voicechat.ListUtils4
import sg.cymeza.voicechat.LogHelper2
import sg.cymeza.voicechat.NetworkTimeouts
import sg.cymeza.voicechat.NewUserTaskModel
import sg.cymeza.voicechat.ProtoRequest3
import sg.cymeza.voicechat.RecUserCache
import sg.cymeza.voicechat.RequestOptions
import sg.cymeza.voicechat.Result4
import sg.cymeza.voicechat.SessionManager2
import sg.cymeza.voicechat.StatusCodes
import sg.cymeza.voicechat.YYLog
import sg.dalvadex.live.home.tab.home.proto.ActionItem
import sg.dalvadex.live.home.tab.home.proto.ActionList
import sg.dalvadex.live.home.tab.home.proto.PCS_GetFortuneInfoReq
import sg.dalvadex.live.home.tab.home.proto.PCS_GetFortuneInfoRes

internal suspend fun HomeListViewModel.pullHomeData(
	refresh: Boolean,
) {
	ProtoRequest3.Builder(PCS_GetFortuneInfoReq::class, PCS_GetFortuneInfoRes::class)
		.request {
			setSeqId(SessionManager2.getInstance().getSeqId())
			resetFetchCnt()
			// Only refresh reuses the stored cursor; otherwise the request starts from an empty
			// cursor.
			cursor = if (refresh) requestTag else ""
			userKeys = ArrayList(ListUtils4.arrayToList(
				arrayOf(
					"nick_name",
					"data1",
					"data2",
					"data5",
					"data6",
					"bigUrl",
					"gender",
					"fortune_id",
					"big_album",
				)
			))
			val recContext = RecContext()
			recContext.fillDataCommon(AppContext2.getContext())
			recContext.fillReverse()
			setRecContext(recContext)
			// Refresh sends seenIds followed by removedIds; a non-refresh request sends an empty
			// list.
			setExistUids(if (refresh) {
				ArrayList(seenIds + removedIds)
			}
			else {
				ArrayList()
			})
			val iMap = ext
			iMap["key_recommend_version_87036"] = "1"
			val showList = this.showList
			val cacheMap = RecUserCache.recCache
			val recFetchMap = LinkedHashMap<String, ActionList>()
			// On refresh the two caches merge by key, actionCache entries first and recCache
			// entries appended, so actionCache {"a":[x]} and recCache {"a":[y]} give "a":[x, y].
			if (refresh) {
				for ((key, value) in RecUserCache.actionCache) {
					val actionList = ActionList()
					(actionList.getList() as MutableList<ActionItem>).addAll(value)
					recFetchMap[key] = actionList
				}
				for ((key, value) in cacheMap) {
					val list = recFetchMap[key] ?: ActionList()
					(list.getList() as MutableList<ActionItem>).addAll(value)
					recFetchMap[key] = list
				}
			}
			else {
				// A non-refresh request sends only actionCache, one fresh ActionList per key.
				for ((key, value) in RecUserCache.actionCache) {
					val actionList = ActionList()
					(actionList.getList() as MutableList<ActionItem>).addAll(value)
					recFetchMap[key] = actionList
				}
			}
			// The merged map is copied into the request's showList, replacing entries with the
			// same keys.
			showList.putAll(recFetchMap)
			YYLog.info("HomeListViewModel", "pullData, req: $this")
		}
		.apply { option = run {
			RequestOptions.Builder().apply {
				fetchMode = 2
				retryEnabled = true
				cacheEnabled = true
				timeout = NetworkTimeouts.getTimeout(false)
			}.build()
		} }
		.build()
		.sendForOutcome()
		.let {
			when (it) {
				is Result4.Success -> {
					val resp = it.data
					YYLog.info("HomeListViewModel", "pullData success res: $resp")
					// A response with a non-success code is handled like a network error, keeping
					// the current page, cursor and dispatch values.
					if (!StatusCodes.isSuccess(resp.getResCode())) {
						applyPage(
							fortuneId = pageIndex,
							changeFortune = canChangeFortune,
							cursor = requestTag,
							firstPageUids = emptyList(),
							matchUids = emptyList(),
							userInfo = emptyMap(),
							refresh = refresh,
							fromCache = true,
							dispatchId = sourceTag,
							scene = null,
							itemList = emptyList(),
							taskLabelUids = ArrayList(),
						)
					}
					else {
						// Clearing happens only after a successful non-refresh response, so a
						// failed request leaves the seen and removed records intact.
						if (!refresh) {
							seenIds.clear()
							removedIds.clear()
							RecUserCache.recCache.clear()
							AppLogger.log("RecUserRecorder", "clear")
						}
						val taskLabelUids = ArrayList<Int>()
						// The fetch runs when task labels are enabled or have not been requested
						// yet; async followed at once by await suspends here until the uids
						// arrive.
						if (NewUserTaskModel.taskLabelEnabled || !NewUserTaskModel.taskLabelRequested) {
							val uids = getScope().async {
								NewUserTaskModel.fetchRegInfoList(resp.getMatchUids())
							}.await()
							taskLabelUids.addAll(uids)
						}
						// Every applyPage call in this function passes fromCache = true.
						applyPage(
							fortuneId = resp.getFortuneId(),
							changeFortune = resp.getChangeFortune() == 1,
							cursor = resp.getCursor(),
							firstPageUids = resp.getFirstPageUids(),
							matchUids = resp.getMatchUids(),
							userInfo = resp.getUserInfo(),
							refresh = refresh,
							fromCache = true,
							dispatchId = resp.getDispatchId(),
							scene = resp.getScene(),
							itemList = resp.getItemList(),
							taskLabelUids = taskLabelUids,
						)
					}
					// Marked after any Success outcome, including one whose response code is not a
					// success.
					LaunchTimingLog.InstanceHolder.INSTANCE.mark("main_page_list_pull_suc")
				}

				is Result4.Error -> {
					LogHelper2.logWithPrefix(
						"pullData exception: ", it.throwable.message, "HomeListViewModel"
					)
					// Same fallback as the non-success code, so the list keeps its current paging
					// state.
					applyPage(
						fortuneId = pageIndex,
						changeFortune = canChangeFortune,
						cursor = requestTag,
						firstPageUids = emptyList(),
						matchUids = emptyList(),
						userInfo = emptyMap(),
						refresh = refresh,
						fromCache = true,
						dispatchId = sourceTag,
						scene = null,
						itemList = emptyList(),
						taskLabelUids = ArrayList(),
					)
				}
			}
			// Runs after either outcome branch, so loading is cleared whether the request failed
			// or not.
			isLoading = false
		}
}
