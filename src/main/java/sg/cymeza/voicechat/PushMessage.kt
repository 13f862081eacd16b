/*
 * Push message record whose toString serializes it to JSON through GsonUtils.
 */
package sg.cymeza.voicechat

class PushMessage(val pushType: Int, var timestamp: Long, val pushStr: String) {
    override fun toString(): String {
        return GsonUtils.beanToJson(this)
    }
}
