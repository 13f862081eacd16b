/*
 * Holds the blacklist as an ordered uid list plus user info per uid, and publishes the visible
 * items, a loading state and an empty flag as LiveData. uids is filled from outside. loadUserInfo
 * then fetches info only for uids missing from userInfoMap, and each fetch callback merges the
 * results and calls publishList. publishList rebuilds the items in uid order, skipping uids
 * without info. onUserRemoved deletes a uid from every collection and republishes with DONE.
 */
package sg.dalvadex.live.setting.blacklist

import androidx.lifecycle.LiveData
import sg.cymeza.voicechat.BaseViewModel
import sg.cymeza.voicechat.ListUtils
import sg.cymeza.voicechat.StateLiveData
import sg.cymeza.voicechat.UserInfoCallback9
import sg.cymeza.voicechat.UserInfoManager
import sg.cymeza.voicechat.YYLog
import sg.dalvadex.live.aidl.UserInfoStruct

class BlacklistViewModel : BaseViewModel() 
{
    
    /**
     * Starts in LOADING_INITIAL, so isEmpty stays false until a load finishes.
     */
    private val loadingStateData = StateLiveData(BlacklistViewModel.LoadingState.LOADING_INITIAL)
    
    private val listData = StateLiveData<List<UserItem>>(emptyList())
    
    private val emptyData = StateLiveData(false)
    
    val loadingState : LiveData<LoadingState>
        get() = loadingStateData
    
    val userItems : LiveData<List<UserItem>>
        get() = listData
    
    val isEmpty : LiveData<Boolean>
        get() = emptyData
    
    @JvmField
    val uids = mutableListOf<Int>()
    
    @JvmField
    val userInfoMap = mutableMapOf<Int, UserInfoStruct>()
    
    private val loadedUids = mutableListOf<Int>()
    
    fun publishList(loadingState : LoadingState)
    {
        val itemList = mutableListOf<UserItem>()
        
        uids.takeIf { it.isNotEmpty() }
            ?.forEach {
                val userInfo = userInfoMap[it]
                // Uids without info are skipped: uids [5, 9, 12] with info for 5 and 12 yields two
                // items, 5 then 12.
                if (userInfo != null)
                {
                    // Result is unused
                    loadedUids.contains(it)
                    itemList.add(UserItem(userInfo))
                }
            }
        // Emits the list, then the state, then the empty flag.
        BaseViewModel.emitValue(listData, itemList)
        BaseViewModel.emitValue(loadingStateData, loadingState)
        // Empty only for a finished state with no items; LOADING with no items gives false, so the
        // empty view is not shown mid-load.
        BaseViewModel.emitValue(emptyData,
                                ((loadingState == BlacklistViewModel.LoadingState.DONE
                                        || loadingState == BlacklistViewModel.LoadingState.NO_MORE) && itemList.isEmpty()))
    }
    
    /** Drops a user taken off the blacklist and republishes the list. */
    fun onUserRemoved(uid: Int)
    {
        uids.remove(uid)
        userInfoMap.remove(uid)
        loadedUids.remove(uid)
        publishList(BlacklistViewModel.LoadingState.DONE)
    }
    
    fun updateLoadingState(loadingState : LoadingState)
    {
        BaseViewModel.emitValue(loadingStateData, loadingState)
        // Checks the list already published; a null value counts as empty.
        BaseViewModel.emitValue(emptyData, (loadingState == BlacklistViewModel.LoadingState.DONE
                || loadingState == BlacklistViewModel.LoadingState.NO_MORE) && listData.value.isNullOrEmpty())
    }
    
    fun loadUserInfo()
    {
        // The flag lives in the companion, so the size is logged once for all instances, not once
        // per view model.
        if (!hasLoggedUidSize)
        {
            hasLoggedUidSize = true
            YYLog.info("xlog-setting-profile",
                       "BlacklistViewModel, uid size:" + uids.size + ", index:" + userInfoMap.size)
        }
        // Compares counts only: 4 uids and 4 map entries go straight to NO_MORE.
        if (userInfoMap.size != uids.size)
        {
            updateLoadingState(if (userInfoMap.isEmpty()) BlacklistViewModel.LoadingState.LOADING_INITIAL else
                BlacklistViewModel.LoadingState.LOADING)
            // This local shadows the field and holds only uids with no info yet; uids [1, 2, 3]
            // with info for 2 gives {1, 3}, and toSet drops duplicates.
            val uids = ListUtils.toSequence(this.uids)
                    .filter { !userInfoMap.containsKey(it) }
                    .constrainOnce()
                    .toSet()
            UserInfoManager.fetchUsers(object : UserInfoCallback9
                    {
                        
                        override fun onItemsAdded(items: Map<Int, UserInfoStruct>?)
                        {
                            BlacklistViewModel.onUserInfoLoaded(this@BlacklistViewModel, items)
                        }
                        
                        override fun onItemsUpdated(items: Map<Int, UserInfoStruct>?,
                                                    updatedUids: Set<Int>?)
                        {
                            BlacklistViewModel.onUserInfoLoaded(this@BlacklistViewModel, items)
                        }
                        
                        override fun onItemsRemoved(removedUids: Set<Int>?)
                        {
                            YYLog.info("xlog-setting-profile", "BlacklistViewModel, loadUserInfo fail!")
                            // A removal callback counts as failure and publishes whatever info is
                            // already held.
                            publishList(BlacklistViewModel.LoadingState.DONE)
                        }
                    }, *uids.toIntArray())
        }
        else
        {
            updateLoadingState(BlacklistViewModel.LoadingState.NO_MORE)
        }
    }
    
    enum class LoadingState 
    {
        LOADING_INITIAL,
        LOADING,
        DONE,
        NO_MORE,
    }
    
    /**
     * Not a data class, so two items compare by reference only.
     */
    class UserItem(val userInfoStruct: UserInfoStruct)
    
    companion object 
    {
        
        // Shared by every BlacklistViewModel in the process.
        private var hasLoggedUidSize = false
        
        private fun onUserInfoLoaded(viewModel: BlacklistViewModel, userInfos : Map<Int, UserInfoStruct>?)
        {
            if (userInfos != null)
            {
                // Entries with a null key or value are dropped; the rest overwrite any info
                // already held for the same uid.
                viewModel.userInfoMap.putAll(userInfos.asSequence().mapNotNull { item ->
                    val key = item.key
                    val value = item.value
                    if (key == null || value == null) null else Pair(item.key, item.value)
                }.toMap())
            }
            // Runs even when userInfos is null, so any callback ends the loading state with DONE.
            viewModel.publishList(BlacklistViewModel.LoadingState.DONE)
        }
    }
}
