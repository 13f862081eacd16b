/*
 * Wraps the chat id, message and hash code in a BridgeResult and always hands it to the callback's
 * onFailure.
 */
package sg.cymeza.voicechat;

public final class MessageDispatcher {
    public static void dispatchMessage(int chatId, String message, int hashCode, JsonResultListener callback) {
        callback.onFailure(new BridgeResult(chatId, message, hashCode));
    }
}
