/*
 * Runs an unfollow request. When offline it shows a toast and stops. For a visitor it reports
 * state 13 and stops. Otherwise it launches DeleteFollowCoroutine on the EmptyCallbacks scope,
 * with results passed to the callback through a StateChangeForwarder.
 */
package sg.cymeza.voicechat

class DeleteFollowTask(
    private val followParams: DelFollowParam,
    private val callback: FollowHelper.ResultCallback
) : Action3<Unit> {

    override fun execute() {
        if (!AppUtils3.isNetworkConnected()) {
            val message = try {
                NewResourceUtils.getString(R.string.zl)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.zl)
            }
            // Returns without calling the callback at all when offline.
            ToastUtils.showToast(0, message)
            return
        }

        val forwarder = StateChangeForwarder(callback)
        val controller = EmptyCallbacks.instance

        if (!followParams.directly) {
            followParams.uidList.size
        }

        if (LoginStateManager.SingletonHolder.INSTANCE.isVisitor()) {
            //反馈给业务层, 禁止游客登录时取消关注；
            forwarder.onStateChanged(13)
            YYLog.error("DeleteFollowController", "deleteFollow visitor cannot delete follow")
            return
        }

        // The coroutine receives the forwarder, not the raw callback, so its state changes reach
        // callback through StateChangeForwarder.
        controller.getScope().launchWithDefaults(block = DeleteFollowCoroutine(followParams, forwarder, null))
    }
}
