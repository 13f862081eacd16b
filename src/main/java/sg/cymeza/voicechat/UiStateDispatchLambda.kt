/*
 * One callback class shared by many observers, where kind picks which branch of invoke runs and
 * target is cast to the object that branch updates. Each branch also casts the incoming argument
 * to the type it expects, so a kind paired with the wrong target or argument fails with a
 * ClassCastException. Kinds 0 to 7 each drive one screen, dialog or manager. Any other kind treats
 * target as a report name and adds room details to the event params. Most branches return Unit;
 * kind 4 returns the dialog tick's result and kind 7 returns false.
 */
package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.call.entries.EntriesComponent
import sg.dalvadex.live.component.audience.fragment.FansListFragment
import sg.dalvadex.live.component.emoji.view.EmojiGifFragment
import sg.dalvadex.live.protocol.emoji.EmojiInfo
import sg.dalvadex.live.home.tab.home.HomeTabFragment
import sg.dalvadex.live.match.eye.notify.EyeMatchNotifyDialog
import sg.dalvadex.live.personal.primary.components.PersonalRelationComponent
import sg.dalvadex.live.personal.second.relation.PersonalRelationListFragment
import sg.dalvadex.live.personal.second.relation.StateFlags
import sg.dalvadex.live.room.RoomHelper

/**
 * Shared callback whose behaviour is picked by [kind]; [target] is the object the chosen handler works on.
 */
class UiStateDispatchLambda(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        when (kind) {
            // Asks the component for the peer uid on every call, and a uid of 0 skips loading
            // entries.
            0 -> {
                val component = target as EntriesComponent
                val peerUid = component.peerUidProvider()
                if (peerUid != 0) {
                    component.viewModel.loadEntries(peerUid)
                }
                return Unit
            }
            // Maps fans list state flags to the view. Binding may be null, in which case the view
            // changes are skipped but updateLoadState calls still run.
            1 -> {
                val fansListFragment = target as FansListFragment
                val stateFlags = o as StateFlags
                when (stateFlags) {
                    is StateFlags.Empty -> {
                        fansListFragment.binding?.emptyLayout?.let { ViewUtils2.show(it) }
                        fansListFragment.updateLoadState(false, true)
                    }
                    is StateFlags.SingleFlag -> Unit
                    is StateFlags.PairFlags -> {
                        // The second flag is inverted here: PairFlags(true, false) leads to
                        // updateLoadState(true, true).
                        fansListFragment.updateLoadState(stateFlags.first, !stateFlags.second)
                    }
                    is StateFlags.BothFlags -> {
                        // Both spinners and the progress bar are cleared before the network check,
                        // so they stop whether or not the device is online.
                        fansListFragment.binding?.refreshLayout?.setLoadingMore(false)
                        fansListFragment.binding?.refreshLayout?.setRefreshing(false)
                        fansListFragment.binding?.progressBar?.visibility = View.GONE
                        // When offline, only the no-network layout is shown and the load state is
                        // left unchanged.
                        if (!ServiceBindingChecker.isNetworkConnected()) {
                            fansListFragment.binding?.noNetworkLayout?.visibility = View.VISIBLE
                        } else {
                            fansListFragment.updateLoadState(stateFlags.second, true)
                        }
                    }
                }
                return Unit
            }
            // The map is keyed by tab id, and only this fragment's tab list is passed to the
            // adapter.
            2 -> {
                val emojiGifFragment = target as EmojiGifFragment
                val map = o as Map<*, *>
                if (map.containsKey(emojiGifFragment.tabId)) {
                    val list = map[emojiGifFragment.tabId] as List<*>?
                    LogHelper.logWithTag("update gif(", emojiGifFragment.tabId, ") list ", list?.size ?: -1, "EmojiFragmentGif")
                    @Suppress("UNCHECKED_CAST")
                    emojiGifFragment.adapter.submitList(list as List<EmojiInfo>?)
                } else {
                    LogFacade.warn("EmojiFragmentGif", "no emoji found of tab = " + emojiGifFragment.tabId)
                }
                return Unit
            }
            // Reloads only when the tab is fully visible, a load is pending and the fragment is
            // attached with an activity.
            3 -> {
                val homeTabFragment = target as HomeTabFragment
                val visibility = o as TabVisible
                if (visibility.isFullyVisible()) {
                    if (homeTabFragment.pendingLoad && homeTabFragment.isAdded && !homeTabFragment.isDetached && homeTabFragment.activity != null) {
                        // Clearing pendingLoad first means later visibility events do not trigger
                        // a second refresh.
                        homeTabFragment.pendingLoad = false
                        val homeViewModel = homeTabFragment.homeViewModel
                        // The view model restarts from page 0 with canChangeFortune off before the
                        // scroll and refresh run.
                        homeViewModel.pageIndex = 0
                        homeViewModel.canChangeFortune = false
                        homeTabFragment.scrollToTopAndRefresh()
                    }
                }
                return Unit
            }
            // Unlike the other branches, this one returns whatever the dialog's tick method
            // returns.
            4 -> return EyeMatchNotifyDialog.onFadeOutTick(target as EyeMatchNotifyDialog, o as Int)
            5 -> {
                val personalRelationComponent = target as PersonalRelationComponent
                val num = o as Int?
                val itemView = personalRelationComponent.itemBinding.fansItem
                // The count must be non-null; it is widened to Long and formatted before being
                // shown in the fans item.
                val strFormatCount = FormatUtil.formatCount(num!!.toLong())
                itemView.binding.itemPersonCount.text = strFormatCount
                return Unit
            }
            // The loading view shows only for a disabled SingleFlag, and the empty view shows for
            // Empty or for BothFlags whose first flag is true. Load-more follows
            // SingleFlag.enabled and is off for every other state.
            6 -> {
                val personalRelationListFragment = target as PersonalRelationListFragment
                val stateFlags2 = o as StateFlags
                AppLog.info("PersonalRelationFragment", "loadState $stateFlags2")
                val loadingView: View = personalRelationListFragment.binding.personRelationLoading
                loadingView.visibility =
                    if (stateFlags2 is StateFlags.SingleFlag && !stateFlags2.enabled) View.VISIBLE else View.GONE
                val emptyView: View = personalRelationListFragment.binding.personalRelationEmpty
                emptyView.visibility =
                    if (stateFlags2 is StateFlags.Empty || (stateFlags2 is StateFlags.BothFlags && stateFlags2.first)) View.VISIBLE else View.GONE
                personalRelationListFragment.binding.personRelationRefresh.setLoadingMore(
                    (stateFlags2 as? StateFlags.SingleFlag)?.enabled ?: false
                )
                if (stateFlags2 is StateFlags.Empty) {
                    // The empty text depends on the page option: 0 picks mk, 2 picks lw, and any
                    // other value picks nf.
                    val emptyTextRes = when (personalRelationListFragment.personRelationPageParam.option.toInt()) {
                        0 -> R.string.mk
                        2 -> R.string.lw
                        else -> R.string.nf
                    }
                    val emptyText = try {
                        NewResourceUtils.getString(emptyTextRes)
                    } catch (e: Exception) {
                        ResourceUtils.getString(emptyTextRes)
                    }
                    personalRelationListFragment.binding.personalRelationEmpty.showCustom(R.drawable.a1g, emptyText, null, null)
                } else if (stateFlags2 !is StateFlags.SingleFlag) {
                    if (stateFlags2 is StateFlags.PairFlags) {
                        // For PairFlags, the second flag decides whether load-more stays enabled.
                        personalRelationListFragment.binding.personRelationRefresh.setLoadMoreEnable(stateFlags2.second)
                    } else if (stateFlags2 is StateFlags.BothFlags) {
                        // If the first flag is false, an error dialog is shown. If it is true, the
                        // empty view, already made visible above, gets a retry layout whose button
                        // calls PrepareFragmentCallback for this fragment.
                        if (!stateFlags2.first) {
                            val errorText = try {
                                NewResourceUtils.getString(R.string.a0a)
                            } catch (e: Exception) {
                                ResourceUtils.getString(R.string.a0a)
                            }
                            ServiceBindingChecker.showDialog(errorText)
                        } else {
                            val title = try {
                                NewResourceUtils.getString(R.string.a05)
                            } catch (e: Exception) {
                                ResourceUtils.getString(R.string.a05)
                            }
                            val buttonText = try {
                                NewResourceUtils.getString(R.string.a02)
                            } catch (e: Exception) {
                                ResourceUtils.getString(R.string.a02)
                            }
                            personalRelationListFragment.binding.personalRelationEmpty.showCustom(
                                R.drawable.a1f, title, buttonText, PrepareFragmentCallback(personalRelationListFragment)
                            )
                        }
                    }
                }
                return Unit
            }
            7 -> {
                // Stores the response on the manager and then notifies its listeners.
                val roomListManager = target as RoomListManager
                val response = o as RoomListResponse
                LogBuilder.appendAndLog(
                    StringBuilder("response is roomListResponseObserver from room type :").append(roomListManager.roomType)
                        .append(" tagid is "),
                    roomListManager.tagId,
                    "room_pull_refactor"
                )
                // A null room list becomes an empty list, and the manager's loading field is set
                // from isLastPage.
                roomListManager.rooms = response.rooms ?: emptyList()
                roomListManager.loading = response.isLastPage
                val resCode = response.resCode
                val isLoadMore = response.isLoadMore
                synchronized(roomListManager.lock) {
                    // Listeners get a snapshot so later updates do not change the list they hold.
                    val list = ArrayList(roomListManager.rooms)
                    for (listener in roomListManager.listeners) {
                        // Every listener gets its own copy of the snapshot, so one listener
                        // changing its list cannot affect another; null listeners are skipped.
                        listener?.onRoomsChanged(resCode, ArrayList(list), roomListManager.loading, isLoadMore)
                    }
                }
                return false
            }
            else -> {
                // Fallback for every kind outside 0 to 7.
                val reportName = target as String
                val eventParams = o as EventParams
                // The caller's params are filled in place.
                val session = RoomHelper.getSessionState()
                // Seven keys are written from the current session state and room settings.
                with(eventParams) {
                    "owner_uid" put session.ownerUid()
                    "live_type" put LiveRoomUtils.toStatusCode(session.multiRoomType)
                    "dispatch_id" put LiveRoomUtils.getRoomSetting("dispatch_id")
                    "guest_list" put LiveRoomUtils.guestList()
                    "statid" put LiveRoomUtils.getRoomSetting("statid")
                    "enter_from" put LiveRoomUtils.getRoomSetting("enter_from")
                    "entrancemode" put LiveRoomUtils.getRoomSetting("entrancemode")
                }
                // The log runs after the keys are added, so it shows the completed params.
                AppLog.info("MicReportManager", "report" + reportName + "() called, " + eventParams)
                return Unit
            }
        }
    }
}
