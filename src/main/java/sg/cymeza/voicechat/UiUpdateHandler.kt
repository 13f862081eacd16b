/*
 * Applies an observed value to one of four screens chosen by caseId. Case 0 applies home list data
 * to HomeTabFragment, 1 gives channel items to LoginPageFragment, 2 reports a role change and
 * closes FreeMicStateDialog, and any other id fills SearchActivity's result list. target must be
 * the class matching its caseId, or the cast throws. Case 0 also records recommended users from
 * loaded pages in RecUserRecorder.userActions, and it schedules an exposure report after every
 * update.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.home.tab.State
import sg.dalvadex.live.home.tab.home.HomeListItem
import sg.dalvadex.live.home.tab.home.HomeTabFragment
import sg.dalvadex.live.home.tab.home.proto.ActionItem
import sg.dalvadex.live.login.page.LoginPageFragment
import sg.dalvadex.live.micconnect.multi.dialog.FreeMicStateDialog
import sg.dalvadex.live.search.SearchActivity

internal class UiUpdateHandler(@JvmField val target: Any, @JvmField val caseId: Int) : (Any?) -> Unit {

    override fun invoke(o: Any?) {
        when (caseId) {
            0 -> {
                val host = (target as HomeTabFragment)
                // Null data returns early, before the refresh view or the exposure report are
                // touched.
                val data = (o as ListData<*>?) ?: return
                val type = data.state
                @Suppress("UNCHECKED_CAST")
                val items = data.lists as List<HomeListItem>
                when (type) {
                    State.REFRESH -> {
                        // A refresh starts exposure tracking over: marked ids are cleared, then
                        // the adapter list is replaced with true as the second argument.
                        host.markedExposedUserIds.clear();
                        host.adapter?.submitList(items, true)
                        items.isEmpty()
                    }
                    State.LOAD -> {
                        // An empty load page leaves the adapter alone and records no users.
                        if (items.isNotEmpty()) {
                            host.adapter?.let {
                                // Load appends the page to the shown items instead of replacing
                                // the list.
                                it.submitList(it.currentList + items)
                            }
                            for (bean in items) {
                                if (bean is HomeListItem.UserElement) {
                                    bean.user.let { user: HomeTabUser ->
                                        val resType = user.resourceType
                                        val uid = user.uid
                                        val scene = user.scene
                                        // A user missing either scene or resource type is logged
                                        // and skipped, because both are needed to key and type the
                                        // action item.
                                        if (resType == null || scene == null) {
                                            LogFacade.info(
                                                "RecUserRecorder",
                                                "mark user $uid ignore cause scene=$scene type=$resType"
                                            )
                                        } else {
                                            LogFacade.info("RecUserRecorder", "markUser $scene $uid $resType")
                                            val userActions = RecUserRecorder.userActions
                                            val actions: ArrayList<ActionItem>
                                            // userActions groups items by scene, and the first
                                            // user of a scene creates and stores its list.
                                            // Example: two users in scene A and one in scene B
                                            // give two lists, of sizes 2 and 1.
                                            if (userActions[scene] != null) {
                                                actions = requireNotNull(userActions[scene])
                                            } else {
                                                actions = ArrayList()
                                                userActions[scene] = actions
                                            }
                                            val item = ActionItem()
                                            // The Int uid is widened to Long as the resource id.
                                            item.setResourceId(uid.toLong())
                                            item.setType(resType)
                                            actions.add(item)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Update replaces the whole list with false as the second argument. Unlike
                    // load, it does not touch the refresh view.
                    State.UPDAZE -> {
                        host.adapter?.submitList(items, false);
                    }
                }
                // Only refresh and load stop the pull and load-more indicators. Load more stays
                // enabled until the data reports its last page.
                if (type == State.REFRESH || type == State.LOAD) {
                    host.binding.refreshView.setRefreshing(false)
                    host.binding.refreshView.setLoadingMore(false)
                    host.binding.refreshView.setLoadMoreEnable(!data.isLastPage)
                }
                // Refresh and update pass every shown user to the empty state. Load is left out
                // because its items hold only the appended page.
                if (type == State.REFRESH || type == State.UPDAZE) {
                    val arrayList = ArrayList<HomeTabUser>()
                    for (bean in items) {
                        if (bean is HomeListItem.UserElement) {
                            arrayList.add(bean.user)
                        }
                    }
                    host.updateEmptyState(arrayList, false)
                }
                // Runs for every non-null update, whatever its state, and is handed to
                // ThreadUtils2.post instead of being called here.
                ThreadUtils2.post { host.reportExposedUsers() }
            }
            1 -> {
                (target as LoginPageFragment).apply {
                    @Suppress("UNCHECKED_CAST")
                    val chanelData = o as List<ChannelItem>
                    val value = LoginPageFragment.DEFAULT_VALUE
                    LogFacade.info(logTag, "initViewModel channelData: ${chanelData.size}")
                    // An empty channel list leaves the adapter's current items in place.
                    if (chanelData.isNotEmpty()) {
                        adapter.submitList(chanelData)
                    }
                }
            }
            2 -> {
                val dialog = (target as FreeMicStateDialog)
                // The value must be a Boolean or the cast throws, but its content is not read.
                o as Boolean
                val value = FreeMicStateDialog.DEFAULT_VALUE
                // Without a component or a registered MultiRoomCallback, the role is not reported
                // and the dialog stays open.
                dialog.component?.let {
                    it.get(MultiRoomCallback::class.java)?.let {
                        it.onRoleChanged(dialog.micNum, false, null)
                        dialog.dismiss()
                    }
                }
            }
            else -> {
                (target as SearchActivity).binding.searchInput.let { rv ->
                    @Suppress("UNCHECKED_CAST")
                    val items = o as List<String>?
                    if (items != null && items.isNotEmpty()) {
                        rv.adapter.submitList(items)
                        rv.binding.refreshView.setLoadingMore(false)
                    } else {
                        // A null or empty result clears the shown list, and load-more stops on
                        // either path.
                        rv.adapter.clearList()
                        rv.binding.refreshView.setLoadingMore(false)
                    }
                }
            }
        }
    }
}
