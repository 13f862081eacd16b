/*
 * Loads one user's profile and follow relation. load2 stores the uid, cancels the previous
 * relation job, requests user info through a shared callback, emits the cached relation at once,
 * then launches a coroutine to refresh it. A relation listener is added to FollowCache on
 * construction and removed in onCleared2.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.call.CallTag
import sg.dalvadex.live.aidl.UserInfoStruct

class UserInfoViewModel : BaseViewModel() {
  companion object {
    @JvmField val TAG: String = CallTag.ofModule(
        "user_info",
        CallTag.Category.UI,
    "vm")
  }

    val userInfo = EmittingLiveData<UserInfoStruct?>()
    val relationState = EmittingLiveData<Byte>(-1)
    var uid: Int = 0
    var loadJob: ExceptionHandledJob? = null
    val userInfoCallback by lazy { UserInfoCallback(this) }
    val relationListener: FollowCache.Listener by lazy(
        DispatchAction2(this, 1) as () -> FollowCache.Listener
    )

    init {
      // This registration is paired with the removal in onCleared2; without that removal the cache
      // would keep holding this view model.
      FollowCache.getInstance().listeners.add(relationListener)
    }

    fun load2(uid: Int) {
    val uid = uid
    YYLog.info(TAG, "load() called with: uid = $uid")
    this.uid = uid

      // Cancelling first keeps a relation fetch for an earlier uid from finishing after the new
      // one.
      loadJob?.cancel()
      loadJob = null
    syncUserInfo()
    emitValue(this.relationState, FollowCache.getInstance().getRelation(uid))
    fetchRelation()
  }

  override fun onCleared2() {
    super.onCleared2()

    FollowCache.getInstance().listeners.remove(relationListener)
  }

  private fun syncUserInfo() {
    val uid = uid
    LogFacade.info(
        TAG, "syncUserInfo() called with: uid = $uid"
    )

    UserInfoManager.getInstance().fetchUserInfo(
        uid, userInfoCallback
    )
  }

  private fun fetchRelation() {
    val uid = uid

      YYLog.info(
        TAG, "fetchRelation() called with: uid = $uid"
      )
      loadJob = CoroutineBuilders.launchWithDefaults(scope = getScope(), block = { FetchRelationJob(uid, this@UserInfoViewModel).run() })
  }
}
