/*
 * Serves the "Clipboard" bridge command from JavaScript. The writeText mode puts textValue on the
 * system clipboard, and the readText mode returns the text of the first clip item. Failures go
 * back through the responder with a code, and any other mode is rejected.
 */
package sg.cymeza.voicechat

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import org.json.JSONObject

/**
 * Nimbus的message.command="Clipboard"的调用处理
 *
 */
class ClipboardJsModule : JsonCommandHandler {
    override fun getCommandName(): String = "Clipboard"

    override fun handle(paramsObj: JSONObject, callback: JsBridgeResponder) {
        // A missing mode becomes "", which matches neither branch and ends in the invalid mode
        // failure.
        val mode = paramsObj.optString("mode", "")
        if (mode == "writeText") {
            val textValue = paramsObj.optString(
                "textValue",
                ""
            )
            // An empty or missing textValue fails with -2, and the clipboard is left untouched.
            if (textValue.length <= 0) {
                callback.onFailure(BridgeResult(-2, "no text"))
                Logger2.instance.info(
                    "Nimbus_JSNativeClipboard",
                    "writeTextToClipboard return fot text null"
                )
            } else {
                // A null context or a missing service yields null through the safe call and the
                // nullable cast, and this is reported as -2.
                val cm =
                    AppContextHolder.getContext()?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                if (cm == null) {
                    callback.onFailure(BridgeResult(-2, "can not get ClipboardManager"))
                } else {
                    // "Copied Text" is only the clip's label; textValue is the content.
                    val clip = ClipData.newPlainText("Copied Text", textValue)
                    cm.setPrimaryClip(clip)
                    callback.onSuccess(JSONObject())
                }
            }
        } else if (mode == "readText") {
            val cm =
                AppContextHolder.getContext()?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            if (cm == null) {
                callback.onFailure(BridgeResult(-2, "could not get CM"))
            } else {
                val clip = cm.primaryClip
                var text = ""
                // An empty clipboard, or a first item without text, still succeeds and returns ""
                // as textValue.
                if (clip != null && clip.itemCount > 0) {
                    val item = clip.getItemAt(0)
                    if (item.text != null) {
                        text = item.text.toString()
                    }
                }
                val result = JSONObject()
                EncoderUtils.putObjectSafely(result, "textValue", text)
                callback.onSuccess(result)
            }
        } else {
            Logger2.instance.info("Nimbus_JSNativeClipboard", "nonsupport mode: $mode")
            // Unknown modes use -1, which keeps them apart from the -2 runtime failures above.
            callback.onFailure(BridgeResult(-1, "invalid mode"))
        }
    }
}
