/*
 * Forwards the result of a blacklist pull to the wrapped callback on the UI thread. A success logs
 * the uid count and posts an update task carrying the uids, and a failure logs the error code and
 * posts a task carrying that code.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.setting.blacklist.BlacklistPullCallback
import unnamed.RxErrorLogger

internal class BlackListCallback constructor(callback: BlacklistPullCallback) : BlackListPullListener {

    private val callback: BlackListManager.Callback = callback

    override fun onSuccess(blackUids: IntArray) {
        RxErrorLogger.logCount("onSuc  pullMyBlackList", blackUids.size, "BlackListModel")
        BlackListManager.mainHandler.post(BlackListUpdate(5, blackUids, callback))
    }

    override fun onFailed(errCod: Int) {
        YYLog.error("BlackListModel", "pullMyBlackList, resCode:$errCod")
        UiHandler.get().post(EncoderTask(errCod, 1, callback))
    }

}
