/*
 * Waits the timeout, then logs, posts false on event_js_sending_im, and disposes the owner's
 * pending send.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.delay

suspend fun progressTimeoutJob(
    timeoutMillis: Long,
    owner: SendImMsgMethod
) {
    delay(timeoutMillis)
    YYLog.warn(
        "BaseJSNativeMethod",
        "#update js_sending_batch_im batch progressTimeout occur."
    )
    AppEventBus.get("event_js_sending_im").post(false)
    owner.sendDisposable?.dispose()
}
