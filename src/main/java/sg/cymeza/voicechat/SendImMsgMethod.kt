/*
 * Handles the sendImMsg JS bridge call, which sends a text message to a list of user IDs. Input is
 * validated first, and any error goes to the callback and is shown as a toast. With scene
 * "thanks", the uids are converted and a session is created through the IM module's exported
 * services. A sending flag is then posted with a 20-second timeout, and success is returned at
 * once. Otherwise, a ReportTask3 is posted to the room navigator when the module is installed.
 * Only one pending send and one timeout job are kept.
 */
package sg.cymeza.voicechat

import android.widget.Toast
import org.json.JSONObject

class SendImMsgMethod(ctx: JsHandlerContext) : JsHandlerBase(ctx) {
    override fun getName(): String = "sendImMsg"

    var sendDisposable: Disposable2? = null

    var timeoutJob: kotlinx.coroutines.Job? = null

    override fun handleMethodCall(json: JSONObject, callback: JsBridgeResponder) {
        val msgType: String = json.optString("msg_type")
        val text: String = json.optString("text") ?: ""
        json.optInt("satisfied", 0)
        // Missing uids, or uids that fail to convert, become an empty list instead of an error.
        val uidList: List<Int> = runCatching {
            json.optJSONArray("uids")?.let { list -> AtbChannelUtil.toIntegerList(list) }
        }.getOrNull() ?: emptyList<Int>()

        var errorMsg: String? = null
        // Checks run in order: empty uids with msg_type "text" give "uid required". msg_type
        // "service_comment" passes the uid check but then fails as unsupported, so only "text"
        // gets through.
        if (uidList.isEmpty() && (msgType != "service_comment")) {
            errorMsg = "uid required"
        } else if (msgType != "text") {
            errorMsg = "Unsupported msg_type:$msgType"
        } else if (text.length == 0) {
            errorMsg = "text require not null or empty"
        }
        if (errorMsg != null) {
            sendErrorResult(errorMsg, callback)
            return
        }

        val scene: String? = json.optString("scene")
        if (scene == "thanks") {
            Logger3.info("BaseJSNativeMethod","#doSendBatchMessage text=" + text + " uidList=" + uidList + " threadName=" + Thread.currentThread().name)
            val coffeeMatchService =
                ImChatModule.getExportWrapper(CoffeeMatchService::class.java)

            val identityService =
                ImChatModule.getExportWrapper(IndexedSet::class.java)
            // If either service is missing, the call is reported with code -2 and returns before
            // any sending state changes.
            if (coffeeMatchService == null || identityService == null) {
                MessageDispatcher.dispatchMessage(
                    -2,
                    "the ImChatModule is abnormal.",
                    4,
                    callback
                )
                Logger3.warn(
                    "BaseJSNativeMethod",
                    "#doSendBatchMessage the ImChatModule is abnormal."
                )
                return
            }
            // Each int uid is mapped through identityService.toLongUid, so entries may be null.
            val ids = ArrayList<Long?>(CollectionSizeUtils.size2(uidList))
            for (i in uidList) {
                ids.add(identityService.toLongUid(i))
            }
            updateSendingState(
                this,
                true
            )
            // Any earlier pending send is disposed before the new session starts.
            sendDisposable?.dispose()
            sendDisposable = coffeeMatchService.createSession(ids, text, (1).toByte(), HostBridge(this))
            // Success is reported right away, without waiting for createSession to finish.
            callback.onSuccess(JSONObject())
            return
        }
        val reportTask = ReportTask3(text, uidList, callback)

        // The callback is held only by ReportTask3, so if the module is not installed or has no
        // exports, this method sends no reply.
        return if (ImChatModule.refreshInstalled()) {
            val loadExports: RoomNavigator? = ImChatModule.loadExports()

            if (loadExports != null) {
                loadExports.postRunnable(reportTask)
                return
            } else {
                return
            }
        } else {
            return
        }
    }

    companion object {
        /**
         * Posts the sending flag and always cancels the previous timeout job. Only when sending is
         * true does it start a new 20,000 ms timeout, so passing false just cancels it.
         */
        fun updateSendingState(method: SendImMsgMethod, sending: Boolean) {
            LiveEventBus.instance.getOrCreate("event_js_sending_im").postValue(sending)
            method.timeoutJob?.cancel()

            if (sending) {
                method.timeoutJob = CoroutineBuilders.launchWithDefaults(CoroutineScopes.primaryScope) {
                    progressTimeoutJob(20_000L, method)
                }
            }
        }

        fun sendErrorResult(errorMsg: String, callback: JsonResultListener) {
            // The failure uses code -1 with the message, and the toast repeats the message with a
            // prefix.
            callback.onFailure(BridgeResult(-1, errorMsg))
            ToastUtils.showToast(Toast.LENGTH_SHORT, "BaseJSNativeMethod: $errorMsg")
        }
    }
}
